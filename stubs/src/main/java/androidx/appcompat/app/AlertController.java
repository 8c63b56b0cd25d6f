// Stand-in for androidx.appcompat.app.AlertController (AppCompat): only its AlertParams, which
// AlertDialog.Builder fills and hands on to the framework's AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {

    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public boolean mCancelable = true;
        /** Custom view. */
        public View mView;

        public AlertParams(Context context) {
            this.mContext = context;
        }
    }
}
