// Stand-in for c.n.b.r, the obfuscated name of androidx.fragment.app.FragmentManager (fragment): the
// activity's framework FragmentManager does the work.
package c.n.b;

import android.app.FragmentManager;

public class r {

    final FragmentManager fragmentManager;

    public r(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
