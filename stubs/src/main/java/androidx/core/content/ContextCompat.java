// Stand-in for androidx.core.content.ContextCompat (core): the framework Context does the work.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
