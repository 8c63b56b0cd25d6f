/*
 * Looks in the background for a newer main database release and hands the outcome to a listener on
 * the UI thread. A check runs only if the user setting allows it or the caller forces it, the
 * network is up, and at least an hour has passed since the last check unless forced. It downloads
 * a JSON descriptor. Only a release above both the installed one and a fixed floor, with version
 * 6, yields a filled RemoteSource; every other path returns an empty one.
 */
package app.update;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.dalvarel.gpul.R;

import app.gpuinfo.util.GpuUtils;
import app.model.RemoteSource;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import java.net.URL;
import java.util.Calendar;

import org.json.JSONObject;

public class UpdateCheckTask extends AsyncTask<Void, Void, RemoteSource> {

    public final String tag = UpdateCheckTask.class.getSimpleName();

    public UpdateListener listener = null;
    public Context context;

    public Boolean force;

    public UpdateCheckTask(Context context,boolean force, UpdateListener listener) {
        this.context = context;
        this.force=force;
        this.listener = listener;
    }

    @Override
    public RemoteSource doInBackground(Void... params) {
        RemoteSource remoteSource = new RemoteSource();

        // With readAgain false, the XML defaults are applied only if they were never set, so the
        // read below sees the settings file default.
        PreferenceManager.setDefaultValues(context, R.xml.user_settings, false);
        Boolean permission = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("allow_update_maindb", true);

        if (permission||force) {
            if (GpuUtils.isNetworkAvailable(context)) {
                PreferenceManager.setDefaultValues(context, R.xml.user_settings, false);
                long lastCheck = PreferenceManager.getDefaultSharedPreferences(context).getLong("last_check_main_db", 0);
                // Integer division by 3,600,000 gives whole elapsed hours: 5,400,000 ms gives 1
                // and a check runs, while 3,000,000 ms gives 0 and it is skipped. A missing stored
                // time of 0 makes the elapsed time huge, so the first check always runs.
                long cTime = Calendar.getInstance().getTimeInMillis() - lastCheck;
                boolean needUpdate = ((cTime / 3600000) >= 1) ;
                if (needUpdate||force) {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url("https://www.updates.example/json/db_gpus.json").build();
                    ResponseBody response = null;
                    try {
                        response = client.newCall(request).execute().body();

                        if (response != null) {
                            String content = response.string();
                            JSONObject jsonRemote = new JSONObject(content);

                            int release = jsonRemote.getInt("release");
                            int version = jsonRemote.getInt("version");
                            String sUrl = jsonRemote.getString("url");
                            URL url = new URL(sUrl);
                            int size = jsonRemote.getInt("size");

                            int currentRelease = GpuUtils.getReleaseMainDb(context);

                            // The remote release must beat the larger of the installed release and
                            // the floor. For example, an installed release below the floor still
                            // needs the remote release to exceed the floor.
                            if (release >  Integer.max(currentRelease,202104121) && version==6) {
                                remoteSource = new RemoteSource(release, url, version, size);
                            }
                            // The check time is stored after any parsed response, even when no
                            // update is accepted, which restarts the hourly spacing. Network or
                            // parse errors skip it.
                            GpuUtils.setLastCheckTime(Calendar.getInstance().getTimeInMillis(), context);

                        }
                    } catch (Exception e) {
                        // Any exception leaves remoteSource as the empty default created at the
                        // top.
                        e.getMessage();

                    } finally {
                        // Closing the body in finally releases the connection whether parsing
                        // succeeded or failed.
                        if (response != null) {
                            response.close();
                        }
                    }

                }
            }
        }

        return remoteSource;
    }

    @Override
    public void onPostExecute(RemoteSource remoteSource) {
        // The value passed here is never null, because every path in doInBackground returns a
        // RemoteSource.
        listener.onResult(remoteSource);
    }

    @Override
    public void onCancelled() {
    }

    public interface UpdateListener {
        void onResult(RemoteSource remoteSource);
    }
}
