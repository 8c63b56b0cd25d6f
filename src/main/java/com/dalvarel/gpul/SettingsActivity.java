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

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import c.b.c.l;
import c.n.b.r;
import c.n.b.z;
import c.t.f_2;
import c.t.j_2;

import com.google.ads.consent.ConsentInformation;

import app.gpuinfo.util.GpuUtils;

/**
 * Hosts SettingsFragment and reacts to preference changes: a "locale" change closes the screen,
 * and a "theme" change reapplies the theme.
 */
public class SettingsActivity extends l implements SharedPreferences.OnSharedPreferenceChangeListener {
	public static final int defaultValue = 0;
	public Toolbar toolbar;
	public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These delegate calls run before super.onCreate, matching the forwarding overrides below.
		q().k();
		q().n(savedInstanceState);
		super.onCreate(savedInstanceState);
		context = this;
		// apply settings
		GpuUtils.applyLocale(this);

		setContentView(R.layout.activity_settings);
		toolbar = findViewById(R.id.appbar);
		v(toolbar);
		if (r() != null) {
			Drawable icon = context.getDrawable(R.drawable.ic_arrow_back_white_24dp);
			r().p(icon);
			r().m(true);
			r().n(true);
		}
		// Display the fragment as the main content.
		r fragmentManager = m();
		z ft = new c.n.b.a(fragmentManager);
		ft.e(R.id.fragment_container, new SettingsFragment());
		ft.c();
		// Register preference change listener
		SharedPreferences prefs = getSharedPreferences(
				j_2.b(SettingsActivity.this), Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		q().o();
		// Unregister preference change listener
		j_2.a(context).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Keys other than "locale" and "theme" are ignored.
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
		q().c(view, params);
	}

	@Override
	public MenuInflater getMenuInflater() {
		return q().i();
	}

	@Override
	public void invalidateOptionsMenu() {
		q().l();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		q().m(newConfig);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		q().p(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
		q().q();
	}

	@Override
	public void onStop() {
		super.onStop();
		q().t();
	}

	@Override
	public void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		q().C(title);
	}

	@Override
	public c.b.c.a r() {
		return q().j();
	}

	@Override
	public void setContentView(int layoutResID) {
		q().w(layoutResID);
	}

	@Override
	public void v(Toolbar toolbar) {
		q().A(toolbar);
	}

	@Override
	public void setContentView(View view) {
		q().x(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		q().y(view, params);
	}

	public static class SettingsFragment extends f_2 {
		@Override
		public void x0(Bundle savedInstanceState, String rootKey) {
			// Load the preferences from an XML resource
			j_2 manager = U;
			// U is only set once the fragment's onCreate has run.
			if (manager == null) {
				throw new RuntimeException("This should be called after super.onCreate.");
			}
			PreferenceScreen screen = manager.e(m(), R.xml.user_settings, U.h);
			j_2 current = U;
			PreferenceGroup previous = current.h;
			boolean changed;
			// The screen is replaced only when a different one is given. The message is posted at
			// most once while one is already pending.
			if (screen != previous) {
				if (previous != null) {
					previous.y();
				}
				current.h = screen;
				changed = true;
			} else {
				changed = false;
			}
			if (changed) {
				W = true;
				if (X && !Z.hasMessages(1)) {
					Z.obtainMessage(1).sendToTarget();
				}
			}
		}

		@Override
		public boolean e(Preference preference) {
			// Open notifications app settings
			String key = preference.l;
			switch (key) {
				case "notifications_settings":
					try {
						if (j() != null) {
							// Application package name is used when opening app notifications settings
							String appPackage = j().getPackageName();
							Intent localIntent;
							// Android O and later can open the app's notification settings
							// directly. Older versions open the app details page through a
							// "package:" URI.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								localIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
								localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, appPackage);
							} else {
								localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								localIntent.setData(Uri.parse("package:" + appPackage));
							}
							w0(localIntent);
						}
					} catch (Exception e) {
						SettingsActivity.showToast(j(), A(R.string.errNotificationSettings));
					}
					break;
				case "revoke_eu_consent":
					ConsentInformation mInformation = ConsentInformation.d(j());
					if (mInformation.f()) {
						mInformation.i(); // Revoke EU consent
						showToast(j(), j().getString(R.string.txtRevokeEUConsentOK));
					} else {
						showToast(j(), j().getString(R.string.errRevokeEUConsent));
					}
					break;
				case "clear_image_cache":
					new ClearCacheTask(j()).execute();
					break;
				default:
					break;
			}
			// Every key, handled or not, also goes to the base handler, whose result is returned.
			return super.e(preference);
		}
	}

	public static void showToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static class ClearCacheTask extends AsyncTask<Void, Void, Integer> {
		public Context context;

		public ClearCacheTask(Context context) {
			this.context = context;
		}

		@Override
		public Integer doInBackground(Void... params) {
			com.bumptech.glide.Glide imageLoader = com.bumptech.glide.Glide.get(context);
			// Clearing the disk cache must happen off the main thread. doInBackground guarantees
			// this, and the check throws otherwise.
			if (!com.bumptech.glide.util.Util.isOnBackgroundThread()) {
				throw new IllegalArgumentException("You must call this method on a background thread");
			}
			imageLoader.engine.diskCacheProvider.getDiskCache().clear();
			return 0;
		}

		@Override
		public void onPostExecute(Integer errorCode) {
			showToast(context, context.getString(R.string.txtCacheClearOk));
		}
	}

}
