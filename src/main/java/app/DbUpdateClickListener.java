/*
 * Dialog button handler that starts a database update. With a network available, it closes the
 * activity's open database, raising MainActivity.dbLock first. It then launches UpdateDbActivity
 * for a result, passing the release and the download link taken from the RemoteSource. Without a
 * network it shows an error toast instead.
 */
package app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalvarel.gpul.MainActivity;
import com.dalvarel.gpul.R;
import com.dalvarel.gpul.UpdateDbActivity;

import net.sqlcipher.database.SQLiteDatabase;

import app.gpuinfo.util.GpuUtils;
import app.model.RemoteSource;

public class DbUpdateClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final RemoteSource updateInfo;

    public DbUpdateClickListener(MainActivity activity, RemoteSource updateInfo) {
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Context context = this.activity.context;
        if (GpuUtils.isNetworkAvailable(context)) {
            final SQLiteDatabase db = this.activity.bd;
            if (db != null) {
                // dbLock is raised only when there is an open database to close. With no database
                // the activity is started and the flag is left as it was.
                MainActivity.dbLock = true;
                db.close();
            }
            final Intent intent = new Intent(this.activity, UpdateDbActivity.class);
            intent.putExtra("release", this.updateInfo.release);
            // The link is passed as its string form, so UpdateDbActivity receives the address as
            // text under the key "url".
            intent.putExtra("url", this.updateInfo.link.toString());
            // Request code 1 is how the activity's result callback tells this launch apart.
            this.activity.startActivityForResult(intent, 1);
        } else {
            final String msg = this.activity.getString(R.string.errDownloadDb);
            this.activity.showToast(msg);
        }
    }
}
