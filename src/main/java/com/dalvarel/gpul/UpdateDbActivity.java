/*
 * Downloads and installs the database release named by the url and release extras, in a
 * dialog-style window that shows percentage progress and reports the outcome with a toast. A flag
 * saved across recreation stops a rotated instance from starting a second download. The static
 * current field lets the running download's listener finish whichever instance is on screen.
 * Completion and setup failures end in finishUpdate, which re-enables in-app messages and returns
 * RESULT_OK.
 */
package com.dalvarel.gpul;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.gpuinfo.util.GpuUtils;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import app.update.DbDownloadTask;

import java.net.URL;

public class UpdateDbActivity extends AppCompatActivity {

    public static boolean isActive;
    // The instance on screen; a download started before a recreation (rotation) finishes it.
    public static UpdateDbActivity current;
    public Context context;
    /**
     * True while a download started by this or an earlier instance runs; it blocks the back button
     * and is saved with the instance state.
     */
    public boolean updateRunning;

    public TextView statusText;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        context = this;
        current = this;
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
        GpuUtils.applyLocale(context);
        try {
            PackageManager pm = this.getPackageManager();
            // The activity's manifest label becomes the title when it has one; a failed lookup
            // keeps the default title.
            int resourceTitle = pm.getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA).labelRes;
            if (resourceTitle != 0) {
                this.setTitle(resourceTitle);
            }
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        setContentView(R.layout.activity_update_db);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
        statusText = this.findViewById(R.id.textProgress);
        progressBar = this.findViewById(R.id.pbUpdateDb);
        progressBar.setMax(100);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorProgressbar), PorterDuff.Mode.SRC_IN);
        progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorProgressbar), PorterDuff.Mode.SRC_IN);
        // Restored as true after a recreation during a download, which skips starting another one.
        updateRunning = savedState != null && savedState.getBoolean("runningUpdate", false);

        Bundle params = getIntent().getExtras();
        try {
            if (!updateRunning) {
                // A missing url extra gives an empty string, which new URL rejects; the catch
                // below then ends the activity, as it does when there are no extras at all.
                URL url = new URL(params.getString("url", ""));
                int version = params.getInt("release", 0);
                // Release 0, the default for a missing extra, means there is nothing to download,
                // so the activity closes at once.
                if (version != 0) {
                    updateRunning = true;
                    new DbDownloadTask(url, version, context, new DbDownloadTask.FinishedListener() {

                        @Override
                        public void onFinished(Integer result) {
                            if (isActive) {
                                // Codes handled: 0 success, 1 cancelled, -4 download failure, -3
                                // depends on GpuUtils.isDbOk. Others get a generic error. Messages
                                // appear only in the foreground.
                                switch (result) {
                                    case 0:
                                        showMessage(getString(R.string.txtUpdateOK));
                                        break;
                                    case 1:
                                        showMessage(getString(R.string.txtUpdateCanceled));
                                        break;
                                    // For -3, the short message is kept while the existing
                                    // database is still usable; otherwise a long toast is shown
                                    // and this instance finishes.
                                    case -3:
                                        if (GpuUtils.isDbOk(context)) {
                                            showMessage(getString(R.string.errUpdateDb) + " " + result);
                                        } else {
                                            String message = getString(R.string.errUpdateDb) + " " + result;
                                            if (isActive) {
                                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                            }
                                            finish();
                                        }
                                        break;
                                    case -4:
                                        // For -4 and any unlisted code, the stored last-check time
                                        // is set to 0; codes 0, 1 and -3 leave it unchanged.
                                        GpuUtils.setLastCheckTime(0L, context);
                                        showMessage(getString(R.string.errDownloadDb));
                                        break;
                                    default:
                                        GpuUtils.setLastCheckTime(0L, context);
                                        showMessage(getString(R.string.errUpdateDb) + " " + result);
                                        break;
                                }
                            }
                            // This runs even while the activity is in the background, so the
                            // update always ends on whichever instance current holds.
                            current.updateRunning = false;
                            current.finishUpdate();
                        }
                    }, new DbDownloadTask.ProgressListener() {

                        @Override
                        public void onProgress(Integer[] progress) {
                            // These views belong to the instance that created the listener, not
                            // necessarily to current.
                            if (progressBar != null && statusText != null && isActive) {
                                // At 100 the title switches to the updating text and the bar turns
                                // indeterminate; below 100 the bar and a label such as 42% follow
                                // the value.
                                if (progress[0] == 100) {
                                    setTitle(R.string.txtUpdatingDb);
                                    progressBar.setIndeterminate(true);
                                } else {
                                    String progressText = progress[0] + "%";
                                    progressBar.setProgress(progress[0]);
                                    statusText.setText(progressText);
                                }
                            }
                        }
                    }).execute();
                } else {
                    finishUpdate();
                }
            }
        } catch (Exception ignored) {
            finishUpdate();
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets a recreated instance know a download is already in progress.
        outState.putBoolean("runningUpdate", updateRunning);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // While a download runs, the activity closes only through the listener.
        if (!updateRunning) {
            super.onBackPressed();
        }
    }

    public void finishUpdate() {
        // Pairs with setMessagesSuppressed(true) in onCreate.
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
        // RESULT_OK is returned whatever the outcome, including errors and release 0.
        setResult(RESULT_OK);
        finish();
    }

    public void showMessage(String text) {
        // Callbacks that fire while the activity is paused show nothing.
        if (isActive) {
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

}
