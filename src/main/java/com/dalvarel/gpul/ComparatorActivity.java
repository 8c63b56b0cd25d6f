/*
 * Shows a table comparing the specifications of the GPUs passed in the intent under "gpusCompare".
 * onResume either reuses titleSpecs and specsGpus restored from saved state or starts
 * ComparisonLoadTask. That task reads each GPU's specs from the database and builds an ordered row
 * list plus per-key value groups. On success it hands both to ComparatorExpandableAdapter with
 * every group expanded. The static activityVisible flag, set in onResume and cleared in onPause,
 * gates toasts and UI updates.
 */
package com.dalvarel.gpul;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import app.ComparatorCallback;
import app.consent.ConsentManager;
import app.consent.GpuDataQuery;
import app.gpu.comparator.adapter.ComparatorExpandableAdapter;
import app.model.GpuDataSet;
import app.model.GpuGroup;
import app.model.GpuKeyValue;
import app.model.GpuVariant;
import app.model.TopGpuEntry;

import com.google.android.gms.ads.AdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.gpuinfo.util.GpuUtils;

import java.util.ArrayList;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

public class ComparatorActivity extends AppCompatActivity {

	public final String tag = ComparatorActivity.class.getSimpleName();

	public Context context;
	public Toolbar toolbar;
	public ArrayList<TopGpuEntry> gpus;
	public ExpandableListView expandableList;
	/**
	 * Ordered list rows built by ComparisonLoadTask; entries created with flag 1 are section
	 * headers and those with flag 0 are properties.
	 */
	public ArrayList<GpuVariant> titleSpecs;
	/**
	 * Maps each spec key to what is shown under it: one GpuGroup per GPU, a single "All" group
	 * when every GPU shares one value, or an empty list for a section header.
	 */
	public HashMap<String, ArrayList<GpuGroup>> specsGpus;
	public ProgressBar progressBar;

	/**
	 * Static, so every instance shares it; it is also saved into and restored from the instance
	 * state bundle.
	 */
	public static boolean activityVisible;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// apply settings
		GpuUtils.applyLocale(this);

		setContentView(R.layout.activity_comparator);
		Bundle extras = getIntent().getExtras();
		// Without extras there is nothing to compare, so the activity finishes; the toast shows
		// only if activityVisible is still true from another comparator instance.
		if (extras != null) {
			gpus = extras.getParcelableArrayList("gpusCompare");
		} else {
			// return with error
			String errorMessage = getString(R.string.errComparator);
			if (activityVisible) {
				Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
			}
			finish();
		}
		if (savedInstanceState != null) {
			activityVisible = savedInstanceState.getBoolean("activityVisible");
			titleSpecs = savedInstanceState.getParcelableArrayList("titleSpecs");
			// The instanceof check guards the unchecked cast; a missing or differently typed value
			// leaves specsGpus null, which makes onResume reload.
			if (savedInstanceState.getSerializable("specsGpus") instanceof HashMap) {
				//noinspection unchecked
				specsGpus = (HashMap<String, ArrayList<GpuGroup>>) savedInstanceState.getSerializable("specsGpus");
			}
		}
		toolbar = findViewById(R.id.appbar);
		expandableList = findViewById(R.id.lsExp);
		progressBar = findViewById(R.id.pbComparator);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			Drawable icon = context.getDrawable(R.drawable.ic_arrow_back_white_24dp);
			getSupportActionBar().setHomeAsUpIndicator(icon);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setTitle(getString(R.string.title_activity_compare));
		}

		// initialize sqlcipher
		SQLiteDatabase.loadLibs(this);

		// set adview
		LinearLayout container = findViewById(R.id.ad_view_container);
		AdView adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.banner_comparator_multigpu));
		prepareAd(container, adView);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The banner joins its container before ConsentManager receives it and consent is requested.
	 */
	private void prepareAd(LinearLayout container, AdView adView) {
		container.addView(adView);
		// request consent
		ConsentManager mConsentManager = new ConsentManager(context, adView);
		mConsentManager.requestConsent(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Once this is cleared, a ComparisonLoadTask that finishes later leaves the screen
		// untouched.
		activityVisible = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		activityVisible = true;
		// Either table missing means the comparison has not been built for this instance; the bar
		// is tinted and shown until onPostExecute hides it.
		if (titleSpecs == null || specsGpus == null) {
			progressBar.getIndeterminateDrawable().setColorFilter(
					ContextCompat.getColor(context, R.color.colorProgressbar), PorterDuff.Mode.SRC_IN);
			progressBar.setVisibility(View.VISIBLE);
			// start loading data in background
			new ComparisonLoadTask(new ComparatorCallback(this)).execute();
		} else {
			ComparatorExpandableAdapter expandableListAdapter = new ComparatorExpandableAdapter(
					titleSpecs, specsGpus, context);
			if (expandableList != null) {
				// An attached adapter means the list is already showing, so resuming again keeps
				// it rather than rebuilding and re-expanding.
				if (expandableList.getAdapter() == null) {
					expandableList.setAdapter(expandableListAdapter);
					expandAllGroups();
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		bundle.putParcelableArrayList("titleSpecs", titleSpecs);
		bundle.putSerializable("specsGpus", specsGpus);
		bundle.putBoolean("activityVisible", activityVisible);
		super.onSaveInstanceState(bundle);
	}

	/**
	 * Builds the comparison off the main thread into its own titleSpecs and specsGpus, which are
	 * copied onto the activity only after a successful run while a comparator is visible.
	 */
	public class ComparisonLoadTask extends AsyncTask<Void, Void, Integer> {

		public ArrayList<GpuVariant> titleSpecs = new ArrayList<>();
		public HashMap<String, ArrayList<GpuGroup>> specsGpus = new HashMap<>();
		public Callback callback = null;
		/**
		 * Display order: element 0 is "1" for a section header or "0" for a property; element 1 is
		 * the key read from each dataset row and from labels; later elements are not read.
		 */
		public String[][] compareSpecs = new String[][]{
				{"1", "cmp_general"},
				{"0", "name"},
				{"0", "launch"},
				{"0", "launch_price"},
				{"0", "arch"},
				{"0", "chip"},
				{"0", "codename"},
				{"0", "fab"},
				{"0", "transistor_count"},
				{"0", "die_size"},
				{"0", "tdp"},
				{"0", "bus", "", "0"},
				{"0", "multi_gpu", "", "0"},
				{"1", "cmp_core"},
				{"0", "core_clk"},
				{"0", "core_clk_boost"},
				{"0", "shader_clk"},
				{"0", "pixel_shaders"},
				{"0", "vertex_shaders"},
				{"0", "cores"},
				{"0", "tmus"},
				{"0", "rops"},
				{"0", "cu"},
				{"0", "rt_cores"},
				{"0", "tensor_cores"},
				{"0", "cache_l1"},
				{"0", "cache_l2"},
				{"0", "cache_l3"},
				{"1", "cmp_memory"},
				{"0", "memory_type"},
				{"0", "memory_size"},
				{"0", "memory_clk"},
				{"0", "memory_clk_effective"},
				{"0", "memory_bus_width"},
				{"0", "memory_band_width"},
				{"1", "cmp_performance"},
				{"0", "px_fill_rate"},
				{"0", "tx_fill_rate"},
				{"0", "gflops_half"},
				{"0", "gflops_single"},
				{"0", "gflops_double"},
				{"1", "cmp_features"},
				{"0", "directx"},
				{"0", "opengl"},
				{"0", "opencl"},
				{"0", "vulkan"},
				{"0", "cuda"}
		};

		public ComparisonLoadTask(Callback callback) {
			this.callback = callback;
		}

		@Override
		public Integer doInBackground(Void... params) {
			int returnVal = 0;
			HashMap<String, String> labels = GpuUtils.getGpuPropertyLabels(context);
			SQLiteDatabase db = null;
			try {
				// Opened once for all lookups and closed in finally, even when a lookup throws.
				db = GpuDataQuery.openDatabase(context);
				ArrayList<GpuDataSet> objects = new ArrayList<>();
				// gpusCompare
				for (TopGpuEntry gpu : gpus) {
					// One dataset per GPU in the order of gpus, so groups follow the order the
					// GPUs were passed in.
					objects.add(GpuDataQuery.getGpuSpecs(gpu.gpuId, gpu.brandId, context, db));
				}

				for (String[] specLabels : compareSpecs) {
					boolean specsEqual = false;
					// whether the property has the same single value in all objects
					boolean allEqual = true;
					String value;
					String prevValue = "";
					ArrayList<GpuKeyValue> values;
					ArrayList<GpuGroup> groups = new ArrayList<>();
					String label = labels.get(specLabels[1]);
					// A header right after another header means the earlier section kept no
					// properties, so the earlier one is replaced. For example, if every cmp_core
					// row was dropped, cmp_core is removed when cmp_memory arrives. The size check
					// keeps the first row from being removed.
					if (specLabels[0].equals("1")) {
						// it's a section
						// but do not add sections if consecutive ones
						if (titleSpecs.size() > 1) {
							// last inserted element could be a section
							if (titleSpecs.get(titleSpecs.size() - 1).value == 1) {
								// remove last
								specsGpus.remove(titleSpecs.get(titleSpecs.size() - 1).label);
								titleSpecs.remove(titleSpecs.size() - 1);
							}
						}
						titleSpecs.add(new GpuVariant(specLabels[1], label, 1));
						// add placeholder to hashmap
						specsGpus.put(specLabels[1], new ArrayList<>());
					} else {
						// it's a property
						// test if properties are equal in all objects
						for (GpuDataSet object : objects) {
							// For each GPU, value becomes the first non-null value among its
							// variant rows, and specsEqual stays true only if every later non-null
							// value matches it. Nulls are still listed but never compared, so rows
							// 1500, null, 1500 collapse to one 1500.
							values = new ArrayList<>();
							specsEqual = true;
							value = "";
							// hashMapArrayList
							for (HashMap<String, String> row : object.rows) {
								String childValue = row.get(specLabels[1]);
								// Let's do initialization
								if (value.equals("") && childValue != null) {
									value = childValue;
								} else if (childValue != null && !value.equals(childValue)) {
									specsEqual = false;
								}
								values.add(new GpuKeyValue(row.get("variant"), childValue));
							}
							if (specsEqual) {
								// we can remove variants
								values.clear();
								// The variants agree, so one entry replaces the per-variant list;
								// a GPU with no rows or only null values also lands here, with an
								// empty value.
								values.add(new GpuKeyValue("variant", value));
							}
							value = values.get(0).value;
							// While prevValue is empty, a GPU with a single value just sets it.
							// Name is excluded, so any non-empty name sets allEqual false and
							// names stay per GPU. For example, 256, 256, 256 keeps allEqual true,
							// while 256 then 128, or a GPU with two differing variants, clears it.
							if (prevValue.equals("") && values.size() == 1 && !specLabels[1].equals("name")) {
								// first iteration, we assign value to prevValue and will check it in next iteration
								prevValue = value;
							} else {
								if (!prevValue.equals(value) || values.size() > 1) {
									allEqual = false;
								}
							}
							groups.add(new GpuGroup(object.label, values));
						}
						// A value shared by every GPU becomes one "All" group; a shared "N/A"
						// drops the property from the table altogether.
						if (allEqual) {
							if (!prevValue.equals("N/A")) {
								ArrayList<GpuGroup> commonValueGroup = new ArrayList<>();
								ArrayList<GpuKeyValue> commonValue = new ArrayList<>();
								commonValue.add(new GpuKeyValue("All", prevValue));
								commonValueGroup.add(new GpuGroup(getString(R.string.txtAll), commonValue));
								specsGpus.put(specLabels[1], commonValueGroup);
								titleSpecs.add(new GpuVariant(specLabels[1], label, 0));
							}
						} else {
							specsGpus.put(specLabels[1], groups);
							titleSpecs.add(new GpuVariant(specLabels[1], label, 0));
						}

					}
				}
				// but do not add sections if consecutive ones
				if (titleSpecs.size() > 1) {
					// last inserted element could be a section
					if (titleSpecs.get(titleSpecs.size() - 1).value == 1) {
						// remove last
						specsGpus.remove(titleSpecs.get(titleSpecs.size() - 1).label);
						// Same check once more, so a header left at the very end with no
						// properties is dropped.
						titleSpecs.remove(titleSpecs.size() - 1);
					}
				}
			} catch (Exception e) {
				// Any failure returns -1 and is reported to Crashlytics as non-fatal; the
				// half-built tables are never copied onto the activity.
				e.printStackTrace();
				returnVal = -1;
				// A non-fatal abnormality we handle
				FirebaseCrashlytics.getInstance().recordException(e);
			} finally {
				if (db != null) {
					db.close();
				}
			}
			return returnVal;
		}

		/**
		 * Runs on the main thread. If no comparator is visible, nothing changes, so the tables
		 * stay null and the next onResume starts a fresh load.
		 */
		@Override
		public void onPostExecute(Integer errorCode) {
			ComparatorCallback comparatorCallback = (ComparatorCallback) callback;
			if (activityVisible) {
				ProgressBar progress = comparatorCallback.activity.progressBar;
				if (progress != null) {
					progress.setVisibility(View.GONE);
				}
				if (errorCode == 0) {
					ComparatorActivity activity = comparatorCallback.activity;
					if (activity.expandableList != null && activityVisible) {
						activity.titleSpecs = titleSpecs;
						activity.specsGpus = specsGpus;
						ComparatorExpandableAdapter expandableListAdapter = new ComparatorExpandableAdapter(
								activity.titleSpecs, activity.specsGpus, activity.context);
						activity.expandableList.setAdapter(expandableListAdapter);
						activity.expandAllGroups();
					}
				} else {
					// return with error
					ComparatorActivity activity = comparatorCallback.activity;
					String errorMessage = activity.getString(R.string.errComparator);
					if (activityVisible) {
						Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
					}
					activity.finish();
				}
			}
		}
	}

	/**
	 * Expands every group so all rows show without tapping; it needs an adapter already attached,
	 * which both callers set just before.
	 */
	public void expandAllGroups() {
		if (expandableList != null) {
			int count = expandableList.getExpandableListAdapter().getGroupCount();
			for (int i = 0; i < count; i++) {
				expandableList.expandGroup(i);
			}
		}
	}

	/**
	 * Marker interface with no methods; the task stores it and casts it back to
	 * ComparatorCallback.
	 */
	public interface Callback {
	}
}
