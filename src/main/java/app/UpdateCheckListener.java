/*
 * Receives the answer of the update check started from the drawer. When MainActivity is visible,
 * it dismisses the checking dialog if it is still showing. It then shows the update dialog for a
 * positive remote version, or a toast saying no update is available. Results that arrive while the
 * activity is not visible are dropped without any message.
 */
package app;

import android.app.Dialog;

import app.update.UpdateCheckTask.UpdateListener;
import app.model.RemoteSource;

import com.dalvarel.gpul.MainActivity;
import com.dalvarel.gpul.R;

public class UpdateCheckListener implements UpdateListener {
    public final NavigationListener owner;

    public UpdateCheckListener(NavigationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(RemoteSource result) {
        if (MainActivity.activityVisible) {
            final Dialog dialog = owner.activity.alertDialog;
            if (dialog != null && dialog.isShowing())
                owner.activity.alertDialog.dismiss();
            // A version of 0 or below counts as no update, so only a positive version opens the
            // update dialog.
            if (result.version > 0) {
                MainActivity.showUpdateDialog(owner.activity, result);
            } else {
                final String msg = owner.activity.getString(R.string.txtUpdateNoAvailable);
                owner.activity.showToast(msg);
            }
        }
    }
}
