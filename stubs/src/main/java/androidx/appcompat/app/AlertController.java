// Stand-in for androidx.appcompat.app.AlertController (AppCompat): only its parameters class b
// (AlertParams), which AlertDialog.Builder fills and hands on to the framework's AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {

    /** AlertParams. */
    public static class b {
        /** Context. */
        public final Context a;
        /** Title. */
        public CharSequence d;
        /** Message. */
        public CharSequence f;
        /** Positive button text and listener. */
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        /** Negative button text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        /** Cancelable. */
        public boolean k = true;
        /** Custom view. */
        public View p;

        public b(Context context) {
            this.a = context;
        }
    }
}
