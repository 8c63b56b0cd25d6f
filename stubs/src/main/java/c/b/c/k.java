// Stand-in for c.b.c.k, the obfuscated name of androidx.appcompat.app.AlertDialog (AppCompat), and
// k.a, its Builder: AlertDialog and AlertDialog.Builder do the work.
package c.b.c;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class k extends AlertDialog {

    protected k(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class a extends AlertDialog.Builder {

        public a(Context context) {
            super(context);
        }

        public a(Context context, int themeResId) {
            super(context, themeResId);
        }

        /** setPositiveButton. */
        public a b(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        /** setNegativeButton. */
        public a c(int textId, DialogInterface.OnClickListener listener) {
            setNegativeButton(textId, listener);
            return this;
        }

        /** setPositiveButton. */
        public a d(CharSequence text, DialogInterface.OnClickListener listener) {
            a.g = text;
            a.h = listener;
            return this;
        }

        /** setTitle. */
        public a e(int titleId) {
            setTitle(titleId);
            return this;
        }

        /** create. */
        public AlertDialog a() {
            return create();
        }

        /** show. */
        public AlertDialog f() {
            return show();
        }
    }
}
