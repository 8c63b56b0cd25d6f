// Stand-in for d.b.a.t.j_2, the obfuscated name of Glide's Util (com.bumptech.glide.util.Util).
package d.b.a.t;

import android.os.Looper;

public final class j_2 {

    /** isOnBackgroundThread. */
    public static boolean h() {
        return Looper.myLooper() != Looper.getMainLooper();
    }
}
