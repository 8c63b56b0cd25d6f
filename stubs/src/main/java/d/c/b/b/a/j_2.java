// Stand-in for d.c.b.b.a.j_2, the obfuscated name of AdMob's AdView: the stand-in
// com.google.android.gms.ads.AdView does the work.
package d.c.b.b.a;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class j_2 extends AdView {

    public j_2(Context context) {
        super(context);
    }
}
