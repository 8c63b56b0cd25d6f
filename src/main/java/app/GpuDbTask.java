/*
 * Runs one user-data operation off the main thread and hands an integer result to a callback. The
 * GpuOperation ordinal picks the branch. One branch refreshes the top GPU list from a remote JSON
 * document; the others add to or remove from the favorites and history tables of the local user
 * database, using the GPU id, brand id and name read from the Bundle. Every database branch opens
 * its own writable database while holding the lock on GpuQueries.class and closes it in finally,
 * so two of these branches never use the user database at once. Failure gives -1, but the top-list
 * and history branches return 0 however they end.
 */
package app;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dalvarel.gpul.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

import app.consent.GpuOperation;
import app.consent.GpuQueries;
import app.consent.UserDatabaseHelper;
import app.gpuinfo.util.GpuUtils;
import app.model.TopGpuEntry;

public class GpuDbTask extends AsyncTask<Void, Integer, Integer> {
    public final String tag = GpuDbTask.class.getSimpleName();
    /**
     * Used for the preference stores in the top-list branch and to open the user database in the
     * other branches.
     */
    public Context context;
    /**
     * Keys read are "oneCheckDay" for the top-list branch, and "idGPU", "idBrand" and, where a row
     * is inserted, "nameGPU" for the database branches.
     */
    public Bundle args;
    /**
     * Receives doInBackground's return value on the main thread, in onPostExecute.
     */
    public GpuDbTask.ResultCallback callback = null;
    public GpuOperation operation;

    /**
     * class constructor
     *
     * @param operation operation to run
     * @param args      operation arguments
     * @param context   context activity
     * @param callback  callback function to return result
     */
    public GpuDbTask(GpuOperation operation, Bundle args, Context context, GpuDbTask.ResultCallback callback) {
        this.callback = callback;
        this.operation = operation;
        this.args = args;
        this.context = context;
    }

    @Override
    public Integer doInBackground(Void... params) {
        // Declared before the switch so the top-list branch's finally block can close the response
        // body.
        ResponseBody response = null;
        // Ordinals: 0 add to history, 1 add to favorites, 2 remove from history,
        // 3 remove from favorites, 4 update the top GPU list
        switch (operation.ordinal()) {
            case 4:
                // When true, the download is skipped if the last recorded check fell on today's
                // date.
                final boolean oneCheckDay = args.getBoolean("oneCheckDay", false);
                final Context context = this.context;
                // With readAgain false, defaults from the settings XML are written only the first
                // time, so the user setting read next has a value even on a first run.
                PreferenceManager.setDefaultValues(context, R.xml.user_settings, false);
                Boolean allow_update_toplist = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("allow_update_toplist", true);
                if (allow_update_toplist) {
                    final SharedPreferences sharedPref = context.getSharedPreferences("gpul", Context.MODE_PRIVATE);
                    // A stored 0 means never checked. That is the epoch, whose year never equals
                    // the current one, so the same-day test below can't match it.
                    long last_check_top_list = sharedPref.getLong("last_check_top_list", 0);
                    if (oneCheckDay) {
                        Calendar calendar_now = Calendar.getInstance();
                        Calendar calendar_last = Calendar.getInstance();
                        calendar_last.setTimeInMillis(last_check_top_list);
                        // Both year and day of year must match. A last check at 09:00 and a run at
                        // 18:00 on the same day skip the download, while the same day number in
                        // two different years does not count.
                        if (calendar_now.get(Calendar.YEAR) == calendar_last.get(Calendar.YEAR) && calendar_now.get(Calendar.DAY_OF_YEAR) == calendar_last.get(Calendar.DAY_OF_YEAR)) {
                            allow_update_toplist = false;
                        }
                    }
                    if (allow_update_toplist) {
                        // Edits are collected here and written once in finally, whether the
                        // download succeeded or not.
                        final SharedPreferences.Editor editor = sharedPref.edit();
                        final ArrayList<TopGpuEntry> list = new ArrayList<>();
                        final OkHttpClient client = new OkHttpClient();
                        final Request.Builder builder = new Request.Builder();
                        builder.url("https://data.example/json/top_gpus.json");
                        final Request request = builder.build();
                        try {
                            // execute blocks until the response arrives, which is acceptable here
                            // because doInBackground runs on a worker thread.
                            response = client.newCall(request).execute().body();
                            if (response != null) {
                                final String responseString = response.string();
                                final JSONObject json = new JSONObject(responseString);
                                final int version = json.getInt("version");
                                final int oldVersion = sharedPref.getInt("version_toplist", 0);
                                // Only a strictly newer version replaces the list. With version 3
                                // stored, a remote version 4 is saved, while a remote 3 only
                                // records the check time.
                                if (version > oldVersion) {
                                    final JSONArray array = json.getJSONArray("gpus");
                                    if (array != null) {
                                        for (int i = 0; i < array.length(); i++) {
                                            final JSONObject row = array.getJSONObject(i);
                                            final TopGpuEntry entry = new TopGpuEntry(row.getInt("id"), row.getInt("brand"), row.getString("name"), 0);
                                            list.add(entry);
                                        }
                                        // Version and check time are stored only when saveTopGpus
                                        // returns 0. After a failed save, neither is updated, so
                                        // the next run downloads again, even when oneCheckDay is
                                        // set.
                                        final Integer code = GpuQueries.saveTopGpus(list, context);
                                        if (code == 0) {
                                            editor.putInt("version_toplist", version);
                                            editor.putLong("last_check_top_list", GregorianCalendar.getInstance().getTimeInMillis());
                                        }
                                    }
                                } else {
                                    // An equal or older remote version still counts as today's
                                    // check for the once-a-day rule.
                                    editor.putLong("last_check_top_list", GregorianCalendar.getInstance().getTimeInMillis());
                                }
                            }
                        } catch (Exception e) {
                            final String msg = e.getMessage();
                        } finally {
                            if (response != null)
                                response.close();
                            // apply writes the editor's pending changes in the background. When
                            // nothing was put, as after a parse error, nothing is written.
                            editor.apply();
                        }
                    }
                }
                // Returns 0 whenever this branch finishes: updates disabled, already checked
                // today, failed download or success.
                return 0;
            case 1: {
                // add to favorites if not already there
                final int idGpu = args.getInt("idGPU");
                final int idBrand = args.getInt("idBrand");
                final String name = args.getString("nameGPU");
                Integer result = -1;
                // Holding the class lock keeps this insert from overlapping the other database
                // branches.
                synchronized (GpuQueries.class) {
                    SQLiteDatabase database = null;
                    Cursor cursor = null;
                    try {
                        database = new UserDatabaseHelper(this.context, "db_user", null, 2).getWritableDatabase();
                        if (database != null) {
                            // The ids are bound as query arguments. Any matching row means the GPU
                            // is already a favorite.
                            cursor = database.query("gpuFavorite", new String[]{"idGpu"}, "idGpu=? and idBrand=?",
                                    new String[]{String.valueOf(idGpu), String.valueOf(idBrand)}, null, null, null);
                            // No row found means the pair is new and gets inserted. An existing
                            // pair is left alone and still gives result 0.
                            if (!cursor.moveToNext()) {
                                final ContentValues values = new ContentValues();
                                values.put("idGpu", idGpu);
                                values.put("idBrand", idBrand);
                                values.put("nameGpu", name);
                                values.put("date", "-");
                                database.insert("gpuFavorite", null, values);
                            }
                            // Logged on both paths: when the row was inserted and when it already
                            // existed.
                            GpuUtils.logAddToFavorite(this.context, name);
                            result = 0;
                        }
                    } catch (Exception e) {
                        final String msg = e.getMessage();
                    } finally {
                        if (database != null)
                            database.close();
                        if (cursor != null && !cursor.isClosed())
                            cursor.close();
                    }
                }
                return result;
            }
            case 0: {
                // move the GPU to the end of the history, keeping at most 20 entries
                final int idGpu = args.getInt("idGPU");
                final int idBrand = args.getInt("idBrand");
                final String name = args.getString("nameGPU");
                synchronized (GpuQueries.class) {
                    SQLiteDatabase database = null;
                    Cursor cursor = null;
                    try {
                        database = new UserDatabaseHelper(this.context, "db_user", null, 2).getWritableDatabase();
                        if (database != null) {
                            // Deleting any existing row for this GPU first moves a re-viewed GPU
                            // to the end instead of listing it twice.
                            database.delete("gpuHistory", "idGpu=" + idGpu + " and idBrand=" + idBrand, null);
                            cursor = database.query("gpuHistory", null, null, null, null, null, null);
                            if (cursor != null) {
                                // With 20 rows left, one row is removed before the insert, which
                                // keeps the count at 20. Only one row is removed, so a table above
                                // 20 stays above. The row removed is the one whose _id equals
                                // column 0 of the cursor's first row.
                                if (cursor.getCount() >= 20) {
                                    cursor.moveToFirst();
                                    database.delete("gpuHistory", "_id=" + cursor.getInt(0), null);
                                }
                                final ContentValues values = new ContentValues();
                                values.put("idGpu", idGpu);
                                values.put("idBrand", idBrand);
                                values.put("nameGpu", name);
                                values.put("date", "-");
                                database.insert("gpuHistory", null, values);
                                // Both are closed here on success; finally closes the database
                                // again, and its cursor check skips the one already closed.
                                database.close();
                                cursor.close();
                            }
                        }
                    } catch (Exception e) {
                        final String msg = e.getMessage();
                    } finally {
                        if (database != null)
                            database.close();
                        if (cursor != null && !cursor.isClosed())
                            cursor.close();
                    }
                }
                // Reports 0 even when opening or writing the database failed.
                return 0;
            }
            case 3: {
                // remove from favorites
                final int idGpu = args.getInt("idGPU");
                final int idBrand = args.getInt("idBrand");
                Integer result = -1;
                synchronized (GpuQueries.class) {
                    SQLiteDatabase database = null;
                    try {
                        database = new UserDatabaseHelper(this.context, "db_user", null, 2).getWritableDatabase();
                        // Deletes every favorite row for the id pair. When nothing matches, the
                        // result is still 0.
                        database.delete("gpuFavorite", "idGpu=" + idGpu + " and idBrand=" + idBrand, null);
                        result = 0;
                    } catch (Exception e) {
                        final String msg = e.getMessage();
                    } finally {
                        if (database != null)
                            database.close();
                    }
                }
                return result;
            }
            case 2: {
                // remove from history
                final int idGpu = args.getInt("idGPU");
                final int idBrand = args.getInt("idBrand");
                Integer result = -1;
                synchronized (GpuQueries.class) {
                    SQLiteDatabase database = null;
                    try {
                        database = new UserDatabaseHelper(this.context, "db_user", null, 2).getWritableDatabase();
                        // Same as removing a favorite, but on the history table.
                        database.delete("gpuHistory", "idGpu=" + idGpu + " and idBrand=" + idBrand, null);
                        result = 0;
                    } catch (Exception e) {
                        final String msg = e.getMessage();
                    } finally {
                        if (database != null)
                            database.close();
                    }
                }
                return result;
            }
        }
        // An ordinal with no branch above returns -1 without doing any work.
        return -1;
    }

    @Override
    public void onPostExecute(Integer result) {
        // Runs on the main thread once doInBackground returns, handing its value on unchanged.
        callback.onResult(result);
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onPreExecute() {
    }

    /**
     * Implemented by callers to get the operation's code: 0 or -1 as set by the branches above.
     */
    public interface ResultCallback {
        void onResult(int result);
    }
}
