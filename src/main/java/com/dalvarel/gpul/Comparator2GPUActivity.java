/*
 * Compares the specs of two GPUs side by side in an expandable list. onCreate reads the two
 * selected entries from the intent extras, restores any saved state, and sets up the toolbar and a
 * banner ad. onResume either reuses specs kept from a previous instance or calls loadSpecs, which
 * runs a SpecsLoader off the main thread. The loader reads each GPU's variant rows from the
 * database once, picks the rows for the selected variants, and builds the row list and value map
 * that ComparatorAdapter shows. Picking a different variant in the adapter updates the shared
 * GpuSelection and reloads. The static activityVisible flag keeps a result from being applied
 * while paused.
 */
package com.dalvarel.gpul;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.gpuinfo.util.GpuUtils;
import app.model.GpuDataSet;
import app.model.GpuListItem;
import app.model.GpuSelection;
import app.model.GpuVariant;
import app.model.TopGpuEntry;
import app.consent.ConsentManager;
import app.consent.GpuDataQuery;
import app.gpu.comparator.adapter.ComparatorAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

public class Comparator2GPUActivity extends AppCompatActivity {
    /**
     * This field is static, so it is shared by every instance of this activity. It is set true in
     * onResume and false in onPause, and the loader callback checks it before touching views.
     */
    public static boolean activityVisible;
    public final String logTag = Comparator2GPUActivity.class.getSimpleName();
    /**
     * This list is expected to hold exactly two entries: index 0 is the first GPU and index 1 the
     * second, in the order the loader queries them.
     */
    public ArrayList<TopGpuEntry> gpusToCompare;
    public ExpandableListView specsList;
    public Context context;
    /**
     * These hold the row descriptors and per-key values built by the loader. They are kept and
     * saved so a recreated activity can rebuild the adapter without querying again.
     */
    public ArrayList<GpuVariant> titleSpecs;
    public HashMap<String, GpuListItem> specsGpus;
    public ProgressBar progressBar;
    public TextView gpu1NameView;
    public TextView gpu2NameView;
    /**
     * minValue holds the selected variant index of the first GPU and maxValue that of the second;
     * variantListener writes them and doInBackground reads them.
     */
    public GpuSelection variants;
    /**
     * These hold all variant rows per GPU, each a map from spec key to text. They are loaded once
     * and reused when only the variant selection changes.
     */
    public ArrayList<HashMap<String, String>> variantsGpu1;
    public ArrayList<HashMap<String, String>> variantsGpu2;
    public ComparatorAdapter.SelectionListener variantListener;
    public Toolbar appBar;

    /**
     * Expands all groups in the list.
     */
    public void expandAllGroups() {
        // This is called only right after an adapter is set, so the adapter lookup below has
        // groups to count; every group from index 0 to groupCount-1 is expanded.
        if (specsList != null) {
            ExpandableListAdapter adapter = specsList.getExpandableListAdapter();
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                specsList.expandGroup(i);
            }
        }
    }

    /**
     * Shows a short toast.
     *
     * @param message the message to show in the toast.
     */
    public void showToast(String message) {
        Context context = getApplicationContext();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Load the specs of the selected GPUs and their variants.
     */
    public void loadSpecs() {
        // Display progress indicator until specs are calculated and displayed.
        Drawable progressDrawable = progressBar.getIndeterminateDrawable();
        // The indeterminate spinner is tinted with the app's progress colour before being shown.
        progressDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorProgressbar), PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);

        // The callback runs on the main thread from onPostExecute, so it may touch views directly.
        SpecsResultListener resultListener = new SpecsResultListener() {
            @Override
            public void getResult(ArrayList<GpuVariant> titleSpecsInfo, HashMap<String, GpuListItem> specsGpusInfo, int initializationResult) {
                // While paused, the result is dropped and nothing is stored. If no specs were
                // stored yet, the next onResume finds the fields null and starts a new load.
                if (activityVisible) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    // The loader returns 0 on success and -1 after any exception; on failure the
                    // error toast is shown and the screen closes.
                    if (initializationResult == 0) {
                        if (specsList != null && activityVisible) {
                            // Store the data returned by the processing in case of device rotations for example.
                            titleSpecs = titleSpecsInfo;
                            specsGpus = specsGpusInfo;

                            // A new adapter is built on every successful load, so the list
                            // reflects the latest variant selection.
                            ComparatorAdapter gpuComparatorAdapter = new ComparatorAdapter(titleSpecs, specsGpus, variants, context, variantListener);
                            specsList.setAdapter(gpuComparatorAdapter);
                            expandAllGroups();
                        }
                    } else {
                        showToast(getString(R.string.errComparator));
                        finish();
                    }
                }
            }
        };

        // A fresh task is created on each call because an AsyncTask instance can only be executed
        // once.
        new Comparator2GPUActivity.SpecsLoader(resultListener).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;

        GpuUtils.applyLocale(this);

        setContentView(R.layout.activity_comparator2gpu);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extras key "gpusCompare" carries the two entries to compare.
            gpusToCompare = bundle.getParcelableArrayList("gpusCompare");
        } else {
            showToast(this.getString(R.string.errComparator));
            finish();
        }

        // Restore any saved state.
        if (savedInstanceState != null) {
            // These keys match the ones written in onSaveInstanceState.
            variants = savedInstanceState.getParcelable("comparator2GPUVariants");
            activityVisible = savedInstanceState.getBoolean("activityVisible");
            titleSpecs = savedInstanceState.getParcelableArrayList("titleSpecs");
            // The instanceof check also skips the cast when the key is absent, since
            // getSerializable then returns null.
            if (savedInstanceState.getSerializable("specsGpus") instanceof HashMap) {
                specsGpus = (HashMap) savedInstanceState.getSerializable("specsGpus");
            }
            // These stay null if they were not saved, and the loader then queries the database
            // again.
            variantsGpu1 = (ArrayList<HashMap<String, String>>) savedInstanceState.getSerializable("variantsSpecsGpu1");
            variantsGpu2 = (ArrayList<HashMap<String, String>>) savedInstanceState.getSerializable("variantsSpecsGpu2");
        }

        // Variants changed by user.
        variantListener = new ComparatorAdapter.SelectionListener() {
            @Override
            public void setVariant(int gpuVariant, int newVariant) {
                // Save the selected variant in the structure.
                if (gpuVariant == 1) {
                    variants.minValue = newVariant;
                } else {
                    variants.maxValue = newVariant;
                }

                // Reload the specs based on the new variant selection.
                loadSpecs();
            }
        };

        // Set the view elements
        appBar = (Toolbar) findViewById(R.id.appbar);
        gpu1NameView = (TextView) findViewById(R.id.nameGpu1);
        gpu2NameView = (TextView) findViewById(R.id.nameGpu2);
        specsList = (ExpandableListView) findViewById(R.id.lsExp);
        progressBar = (ProgressBar) findViewById(R.id.pbComparator);

        // Sets toolbar as the Activity AppBar.
        setSupportActionBar(appBar);

        // Enable back navigation on action bar.
        if (getSupportActionBar() != null) {
            Drawable drawable = this.context.getDrawable(R.drawable.ic_arrow_back_white_24dp);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.title_activity_compare));
        }

        // Initialize database library files.
        SQLiteDatabase.loadLibs(this);

        // The two name labels need exactly two entries, and the loader also reads indexes 0 and 1.
        if (gpusToCompare != null && gpusToCompare.size() == 2) {
            // Show the names of both GPUs.
            gpu1NameView.setText(gpusToCompare.get(0).name);
            gpu2NameView.setText(gpusToCompare.get(1).name);
        } else {
            showToast(this.getString(R.string.errComparator));
            finish();
        }

        // Add the banner AdView programmatically.
        LinearLayout adLayout = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);
        // The ad unit id comes from resources, and the view is added to its container before being
        // passed to the consent request.
        adView.setAdUnitId(this.getString(R.string.banner_comparator_2gpu));
        adLayout.addView(adView);

        // Request consent for the ad view.
        new ConsentManager(context, adView).requestConsent(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves as back; returning true marks the item as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        activityVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        activityVisible = true;

        // If there's already some data... use it to initialize the GUI
        if (titleSpecs == null || specsGpus == null) {
            // When no specs are kept, a background load starts, for example on first launch.
            loadSpecs();
        } else {
            ComparatorAdapter gpuComparatorAdapter = new ComparatorAdapter(titleSpecs, specsGpus, variants, this.context, variantListener);
            // The adapter is only set when the list has none, so returning from a pause keeps the
            // existing adapter, while a recreated activity gets one built from the restored data.
            if (specsList != null && specsList.getAdapter() == null) {
                specsList.setAdapter(gpuComparatorAdapter);
                expandAllGroups();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable("comparator2GPUVariants", variants);
        bundle.putParcelableArrayList("titleSpecs", titleSpecs);
        bundle.putSerializable("specsGpus", specsGpus);
        bundle.putBoolean("activityVisible", activityVisible);
        // The variant rows are saved only as a pair, so a restore gets both lists or neither.
        if (variantsGpu1 != null && variantsGpu2 != null) {
            bundle.putSerializable("variantsSpecsGpu1", variantsGpu1);
            bundle.putSerializable("variantsSpecsGpu2", variantsGpu2);
        }
        super.onSaveInstanceState(bundle);
    }

    public interface SpecsResultListener {
        /**
         * result is 0 on success and -1 on failure; the two collections are only used when it is
         * 0.
         */
        void getResult(ArrayList<GpuVariant> titleSpecs, HashMap<String, GpuListItem> specsGpus, int result);
    }

    /**
     * This inner class reads and writes the outer activity's variantsGpu1, variantsGpu2 and
     * variants from its background thread.
     */
    public class SpecsLoader extends AsyncTask<Void, Void, Integer> {
        public SpecsResultListener listener = null;

        /**
         * Each GpuVariant gets the spec key, its display label, and a type: 1 for a category
         * header and 0 for a variant or spec row. In the value map, GpuListItem's third argument
         * is 1 only for the variant row.
         */
        public ArrayList<GpuVariant> specRows;
        public HashMap<String, GpuListItem> specValuesByKey;

        // Row type ("1" category, "2" variant, "0" spec value) and spec key.
        public String[][] specTable = {
                {"1", "cmp_general"},
                {"2", "variant"},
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

        public SpecsLoader(SpecsResultListener listener) {
            specRows = new ArrayList<>();
            specValuesByKey = new HashMap<>();
            this.listener = listener;
        }

        @Override
        public Integer doInBackground(Void... params) {
            SQLiteDatabase db = null;

            /**
             * Calculate the list of GPUs and specs to display based on the selected GPUs.
             */
            HashMap<String, String> specsProperties = GpuUtils.getGpuPropertyLabels(context);

            // specsProperties maps spec keys to display labels; a key missing from it gives a null
            // label.
            try {
                String currentSpecKey;
                String currentSpecValueGpu1;
                String currentSpecValueGpu2;

                // Load the GPU variants and Specs
                if (variantsGpu1 == null || variantsGpu2 == null) {
                    // The database is opened only when the rows are not cached yet, and the
                    // finally block closes it.
                    db = GpuDataQuery.openDatabase(context);
                    final ArrayList<GpuDataSet> gpusDatasets = new ArrayList<>();
                    for (TopGpuEntry gpuToCompare : gpusToCompare) {
                        gpusDatasets.add(GpuDataQuery.getGpuSpecs(gpuToCompare.gpuId, gpuToCompare.brandId, context, db));
                    }
                    // The first dataset belongs to gpusToCompare index 0 and the second to index
                    // 1.
                    variantsGpu1 = gpusDatasets.get(0).rows;
                    variantsGpu2 = gpusDatasets.get(1).rows;
                }

                // Create the default list of variant names to display (if needed).
                if (variants == null) {
                    // The variant names are taken from the "variant" column of each row, in row
                    // order.
                    ArrayList<String> gpu1VariantsList = new ArrayList<>();
                    ArrayList<String> gpu2VariantsList = new ArrayList<>();
                    for (HashMap<String, String> variant : variantsGpu1) {
                        gpu1VariantsList.add(variant.get("variant"));
                    }
                    for (HashMap<String, String> variant : variantsGpu2) {
                        gpu2VariantsList.add(variant.get("variant"));
                    }

                    // Both selections start at index 0, the first variant row of each GPU.
                    variants = new GpuSelection(gpu1VariantsList, gpu2VariantsList, 0, 0);
                }

                // Select the right internal variants (based on the current selection from the user) at this point.
                HashMap<String, String> gpu1Specs = variantsGpu1.get(variants.minValue);
                // An index past the end of either list throws, which is caught below and returns
                // -1.
                HashMap<String, String> gpu2Specs = variantsGpu2.get(variants.maxValue);

                // Build the rows and values of the specs to show.
                for (String[] specRow : this.specTable) {
                    currentSpecKey = specsProperties.get(specRow[1]);
                    switch (specRow[0]) {
                        // Shows a category for the specs
                        case "1":
                            // Remove the previous category if it has no content.
                            if (this.specRows.size() > 1 && this.specRows.get(this.specRows.size() - 1).value == 1) {
                                // If the last row added is a category header (value 1), no spec
                                // row followed it, so the header and its map entry are dropped
                                // before the next header is added. For example, if every core spec
                                // is "N/A" for both GPUs, cmp_core is removed when cmp_memory
                                // arrives. A header at position 0 is never removed by this check.
                                this.specValuesByKey.remove(this.specRows.get(this.specRows.size() - 1).label);
                                this.specRows.remove(this.specRows.size() - 1);
                            }
                            // The first constructor argument is the spec key, which the removal
                            // above reads back through label.
                            this.specRows.add(new GpuVariant(specRow[1], currentSpecKey, 1));
                            this.specValuesByKey.put(specRow[1], new GpuListItem("", "", 0));
                            break;
                        // Only show the variant when needed (more than 1 variant).
                        case "2":
                            // The variant row is added only when the selection's names or values
                            // list holds more than one entry.
                            if (variants.names.size() > 1 || variants.values.size() > 1) {
                                this.specRows.add(new GpuVariant(specRow[1], specsProperties.get(specRow[1]), 0));
                                this.specValuesByKey.put(specRow[1], new GpuListItem("", "", 1));
                            }
                            break;
                        // Show just the values of the specs.
                        default:
                            currentSpecValueGpu1 = gpu1Specs.get(specRow[1]);
                            currentSpecValueGpu2 = gpu2Specs.get(specRow[1]);
                            // Show the spec value only if it has values for any GPU.
                            if (!(currentSpecValueGpu1.equals("N/A") && currentSpecValueGpu2.equals("N/A"))) {
                                this.specValuesByKey.put(specRow[1], new GpuListItem(currentSpecValueGpu1, currentSpecValueGpu2, 0));
                                this.specRows.add(new GpuVariant(specRow[1], currentSpecKey, 0));
                            }
                            break;
                    }
                }

                // Remove the last category if it has no content.
                if (this.specRows.size() > 1 && this.specRows.get(this.specRows.size() - 1).value == 1) {
                    this.specValuesByKey.remove(this.specRows.get(this.specRows.size() - 1).label);
                    this.specRows.remove(this.specRows.size() - 1);
                }
                return 0;
            } catch (Exception e) {
                // Any exception is recorded and the method falls through to return -1, which makes
                // the callback show an error and close the activity.
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
            }

            // When Exception
            return -1;
        }

        @Override
        public void onPostExecute(Integer initializationResult) {
            // Publish the program specs.
            listener.getResult(specRows, specValuesByKey, initializationResult);
        }
    }
}
