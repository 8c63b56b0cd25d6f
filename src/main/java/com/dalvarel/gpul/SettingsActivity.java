/*
 * Hosts the preference screen inside an AppCompat activity and reacts to preference changes.
 * onCreate sets up the toolbar and places SettingsFragment in the fragment container. It also
 * registers the activity as a listener on the default shared preferences, which onDestroy
 * unregisters. Most lifecycle and view methods forward to the AppCompat delegate. SettingsFragment
 * loads the preference XML and handles taps on the notification settings, consent revoke and cache
 * clear entries, the last through ClearCacheTask, which empties Glide's disk cache on a worker
 * thread.
 */
package com.dalvarel.gpul;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.ads.consent.ConsentInformation;

import app.gpuinfo.util.GpuUtils;

public class SettingsActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	public static final int defaultValue = 0;
	public Toolbar toolbar;
	public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// AppCompat expects its view factory to be installed before super.onCreate, so that its
		// widgets replace the framework ones during inflation.
		getDelegate().installViewFactory();
		getDelegate().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		context = this;
		// apply settings
		GpuUtils.applyLocale(this);

		setContentView(R.layout.activity_settings);
		toolbar = findViewById(R.id.appbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			Drawable icon = context.getDrawable(R.drawable.ic_arrow_back_white_24dp);
			getSupportActionBar().setHomeAsUpIndicator(icon);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		// Display the fragment as the main content.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.fragment_container, new SettingsFragment());
		ft.commit();
		// Register preference change listener
		SharedPreferences prefs = getSharedPreferences(
				PreferenceManager.getDefaultSharedPreferencesName(SettingsActivity.this), Context.MODE_PRIVATE);
		// This is the same default preferences file that onDestroy unregisters from, so the
		// listener stays active for the activity's whole life.
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getDelegate().onDestroy();
		// Unregister preference change listener
		PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(this);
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
	 * A locale change closes the screen, while a theme change reapplies the theme mode in place;
	 * any other key is ignored.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		switch (key) {
			case "locale":
				finish();
				break;
			case "theme":
				GpuUtils.applyThemeMode(this);
				break;
		}
	}

	// The following methods forward to the activity's delegate
	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		getDelegate().addContentView(view, params);
	}

	@Override
	public MenuInflater getMenuInflater() {
		return getDelegate().getMenuInflater();
	}

	@Override
	public void invalidateOptionsMenu() {
		getDelegate().invalidateOptionsMenu();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getDelegate().onConfigurationChanged(newConfig);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getDelegate().onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
		getDelegate().onPostResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		getDelegate().onStop();
	}

	@Override
	public void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// Only the title reaches the delegate; the color argument is not passed on.
		getDelegate().setTitle(title);
	}

	@Override
	public ActionBar getSupportActionBar() {
		return getDelegate().getSupportActionBar();
	}

	@Override
	public void setContentView(int layoutResID) {
		getDelegate().setContentView(layoutResID);
	}

	@Override
	public void setSupportActionBar(Toolbar toolbar) {
		getDelegate().setSupportActionBar(toolbar);
	}

	@Override
	public void setContentView(View view) {
		getDelegate().setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getDelegate().setContentView(view, params);
	}

	public static class SettingsFragment extends PreferenceFragmentCompat {
		/**
		 * Works directly on PreferenceFragmentCompat's internal fields: it inflates
		 * R.xml.user_settings into the manager's current screen. Only when the result differs does
		 * it detach the old screen, install the new one and set mHavePrefs. Once init is done, it
		 * also posts handler message 1, unless one is already queued.
		 */
		@Override
		public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
			// Load the preferences from an XML resource
			PreferenceManager manager = mPreferenceManager;
			// mPreferenceManager is only set once the fragment's onCreate has run.
			if (manager == null) {
				throw new RuntimeException("This should be called after super.onCreate.");
			}
			PreferenceScreen screen = manager.inflateFromResource(requireContext(), R.xml.user_settings, mPreferenceManager.mPreferenceScreen);
			PreferenceManager current = mPreferenceManager;
			PreferenceGroup previous = current.mPreferenceScreen;
			boolean changed;
			if (screen != previous) {
				if (previous != null) {
					previous.onDetached();
				}
				current.mPreferenceScreen = screen;
				changed = true;
			} else {
				changed = false;
			}
			if (changed) {
				mHavePrefs = true;
				if (mInitDone && !mHandler.hasMessages(1)) {
					mHandler.obtainMessage(1).sendToTarget();
				}
			}
		}

		/**
		 * Handles three keys, then still passes every click to the superclass and returns its
		 * result.
		 */
		@Override
		public boolean onPreferenceTreeClick(Preference preference) {
			// Open notifications app settings
			String key = preference.mKey;
			switch (key) {
				case "notifications_settings":
					try {
						if (getActivity() != null) {
							// Application package name is used when opening app notifications settings
							String appPackage = getActivity().getPackageName();
							Intent localIntent;
							// Android 8.0 and later have a per-app notification settings screen;
							// older versions fall back to the app details page addressed by a
							// package: URI.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								localIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
								localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, appPackage);
							} else {
								localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								localIntent.setData(Uri.parse("package:" + appPackage));
							}
							startActivity(localIntent);
						}
					} catch (Exception e) {
						// Any failure to start the settings screen, such as no activity handling
						// the intent, becomes an error toast.
						SettingsActivity.showToast(getActivity(), getString(R.string.errNotificationSettings));
					}
					break;
				case "revoke_eu_consent":
					ConsentInformation mInformation = ConsentInformation.getInstance(getActivity());
					// Consent is reset only when the request location is in the EEA or unknown;
					// elsewhere an error toast is shown instead.
					if (mInformation.isRequestLocationInEeaOrUnknown()) {
						mInformation.reset(); // Revoke EU consent
						showToast(getActivity(), getActivity().getString(R.string.txtRevokeEUConsentOK));
					} else {
						showToast(getActivity(), getActivity().getString(R.string.errRevokeEUConsent));
					}
					break;
				case "clear_image_cache":
					// The activity context goes to the task, which clears the cache on a worker
					// thread.
					new ClearCacheTask(getActivity()).execute();
					break;
				default:
					break;
			}
			return super.onPreferenceTreeClick(preference);
		}
	}

	/**
	 * Short toast helper shared by the fragment and ClearCacheTask.
	 */
	public static void showToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Clears Glide's disk cache in doInBackground, then reports success with a toast in
	 * onPostExecute on the main thread.
	 */
	public static class ClearCacheTask extends AsyncTask<Void, Void, Integer> {
		public Context context;

		public ClearCacheTask(Context context) {
			this.context = context;
		}

		@Override
		public Integer doInBackground(Void... params) {
			com.bumptech.glide.Glide imageLoader = com.bumptech.glide.Glide.get(context);
			// Glide's disk cache may only be cleared off the main thread; doInBackground runs on
			// AsyncTask's worker thread, so this guard passes there.
			if (!com.bumptech.glide.util.Util.isOnBackgroundThread()) {
				throw new IllegalArgumentException("You must call this method on a background thread");
			}
			imageLoader.engine.diskCacheProvider.getDiskCache().clear();
			return 0;
		}

		/**
		 * Shows the success text without reading errorCode.
		 */
		@Override
		public void onPostExecute(Integer errorCode) {
			showToast(context, context.getString(R.string.txtCacheClearOk));
		}
	}

}
