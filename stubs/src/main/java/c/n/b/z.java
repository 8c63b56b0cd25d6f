// Stand-in for c.n.b.z, the obfuscated name of androidx.fragment.app.FragmentTransaction (fragment):
// a framework FragmentTransaction does the work.
package c.n.b;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class z {

    private final FragmentTransaction transaction;

    z(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace. */
    public z e(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** commit. */
    public int c() {
        return transaction.commit();
    }
}
