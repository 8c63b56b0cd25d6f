/*
 * Prepares the GPU database on launch, then hands over to MainActivity. onCreate applies the theme
 * and locale and reads the deep-link extras. It then takes one of three paths: open MainActivity
 * at once when the stored database is usable and current, import the bundled database through
 * InitDbTask, or check for a remote release and download it with DbDownloadTask. A failed download
 * falls back to the import. The static isActive flag, set in onResume and cleared in onPause,
 * gates the view updates and toasts fired from background callbacks.
 */
package com.dalvarel.gpul;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;

import app.gpuinfo.util.GpuUtils;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import app.consent.GpuDataQuery;
import app.consent.AppNotifier;
import app.update.UpdateCheckTask;
import app.update.DbDownloadTask;
import app.model.RemoteSource;

import net.sqlcipher.database.SQLiteDatabase;

public class SplashActivity extends AppCompatActivity {

    public Context context;
    /**
     * Static, so every instance shares it; it is true only between onResume and onPause.
     */
    public static boolean isActive;
    /**
     * Deep-link target parsed from string extras; -1 means none was given.
     */
    public int gpuBrand = -1;
    public int gpuSerie = -1;
    public int gpuId = -1;
    public boolean openLastGpus = false;
    public String url;

    public TextView statusText;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
        GpuUtils.applyThemeMode(context);
        PreferenceManager.setDefaultValues(context, R.xml.user_settings, false);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Seeds the locale preference with auto on first run, before applyLocale is called.
        if (!sharedPref.contains("locale")) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("locale", "auto");
            editor.apply();
        }
        GpuUtils.applyLocale(context);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(context);
        new AppNotifier(this);
        statusText = this.findViewById(R.id.textSplash);
        progressBar = this.findViewById(R.id.pbSplash);
        progressBar.setMax(100);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminate(true);
        String updateString = getIntent().getStringExtra("update");
        boolean update = false;
        // A missing extra keeps false, and any text other than true (ignoring case) also parses to
        // false.
        if (updateString != null) {
            update = Boolean.parseBoolean(updateString);
        }
        String lastString = getIntent().getStringExtra("last");
        if (lastString != null) {
            openLastGpus = Boolean.parseBoolean(lastString);
        }
        gpuBrand = GpuUtils.parseIntOrDefault(getIntent().getStringExtra("brand"), -1);
        gpuSerie = GpuUtils.parseIntOrDefault(getIntent().getStringExtra("serie"), -1);
        gpuId = GpuUtils.parseIntOrDefault(getIntent().getStringExtra("idgpu"), -1);
        url = getIntent().getStringExtra("url");
        // Database
        if ((GpuUtils.isDbOk(context) && !update) || !GpuUtils.isNetworkAvailable(context)) {
            // 202104121: release of the database shipped with the app
            if (GpuUtils.isDbOk(context) && 202104121 <= GpuUtils.getReleaseMainDb(context)) {
                // Reached only when GpuUtils.getReleaseMainDb is at least the shipped release
                // 202104121, so no import is needed.
                openMain();
            } else {
                // SQLCipher needs its native libraries loaded before any database is opened, so
                // this call precedes both the import and the download.
                SQLiteDatabase.loadLibs(this);
                startDbInit();
            }
        } else {
            SQLiteDatabase.loadLibs(this);
            statusText.setText(R.string.diagCheckingUpdates);
            // Copied because update is reassigned above and so cannot be captured by the anonymous
            // listener.
            boolean finalUpdate = update;
            new UpdateCheckTask(context, true, new UpdateCheckTask.UpdateListener() {
                @Override
                public void onResult(RemoteSource remote) {
                    // Only a version above 0 starts a download; otherwise the existing or bundled
                    // database is used.
                    if (remote.version > 0) {
                        if (isActive) {
                            statusText.setText(R.string.txtDownloadingDb);
                            progressBar.setIndeterminate(false);
                        }
                        new DbDownloadTask(remote.link, remote.release, context, new DbDownloadTask.FinishedListener() {
                            @Override
                            public void onFinished(Integer result) {
                                // Only result 0 opens MainActivity directly; any other code falls
                                // back to importing the bundled database.
                                if (result == 0) {
                                    openMain();
                                } else {
                                    if (isActive) {
                                        progressBar.setIndeterminate(true);
                                    }
                                    startDbInit();
                                }
                            }
                        }, new DbDownloadTask.ProgressListener() {
                            @Override
                            public void onProgress(Integer[] progress) {
                                if (progressBar != null && statusText != null && isActive) {
                                    // At 100 the bar turns indeterminate again and the text
                                    // switches to the init message for the remaining work.
                                    if (progress[0] == 100) {
                                        progressBar.setIndeterminate(true);
                                        statusText.setText(getString(R.string.txtInitDb));
                                    } else {
                                        progressBar.setProgress(progress[0]);
                                    }
                                }
                            }
                        }).execute();
                    } else {
                        // Reaching here means the database is unusable or an update was requested;
                        // only a usable database with an update request opens MainActivity, and
                        // the rest import the bundled copy.
                        if (GpuUtils.isDbOk(context) && finalUpdate) {
                            openMain();
                        } else {
                            startDbInit();
                        }
                    }
                }
            }).execute();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    public final void openMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // Deep-link extras are forwarded only for brand 0 to 2, with CLEAR_TOP; series, id and the
        // last-GPUs flag go along even while they are still -1 or false.
        if (gpuBrand > -1 && gpuBrand <= 2) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("openGPUBrand", gpuBrand);
            intent.putExtra("openGPUSerie", gpuSerie);
            intent.putExtra("openGPUid", gpuId);
            intent.putExtra("openLastGPUs", openLastGpus);
        }
        if (url != null) {
            intent.putExtra("openUrl", url);
        }
        startActivity(intent);
        finish();
    }

    public final void startDbInit() {
        if (statusText != null) {
            // "Updating" is shown only when GpuUtils.getReleaseMainDb is between 1 and 202104120.
            // Zero, negative values or the current release show the init text.
            if (202104121 > GpuUtils.getReleaseMainDb(context) &&
                    GpuUtils.getReleaseMainDb(context) > 0) {
                statusText.setText(getText(R.string.txtUpdatingDb));
            } else {
                statusText.setText(getText(R.string.txtInitDb));
            }
        }
        // Imports the bundled release 202104121, the same constant the checks in onCreate compare
        // against.
        new InitDbTask(202104121, context).execute();
    }

    public class InitDbTask extends AsyncTask<Void, Void, Integer> {

        public int version;
        public Context context;

        public InitDbTask(int version, Context context) {
            this.version = version;
            this.context = context;
        }

        @Override
        public Integer doInBackground(Void... params) {
            // Runs on a background thread; onPostExecute treats 0 as success and any other code as
            // an error number to show.
            return GpuDataQuery.importGpuDatabase(true, version, context);
        }

        @Override
        public void onPostExecute(Integer result) {
            if (result == 0) {
                // Unlike openMain, this path forwards no deep-link or url extras.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
            } else {
                String message = getString(R.string.errInitDb) + " " + result;
                if (isActive) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            }
            // The splash finishes on both outcomes; the error code is toasted only while the
            // activity is in the foreground.
            finish();
        }

    }
}
