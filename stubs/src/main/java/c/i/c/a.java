// Stand-in for c.i.c.a, the obfuscated name of androidx.core.content.ContextCompat (core): the
// framework Context does the work.
package c.i.c;

import android.content.Context;

public class a {

    /** getColor. */
    public static int b(Context context, int id) {
        return context.getColor(id);
    }
}
