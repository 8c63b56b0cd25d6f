// Stand-in for androidx.fragment.app.FragmentActivity (fragment): a framework Activity whose support
// FragmentManager hands on to its framework FragmentManager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    /**
     * Each call makes a new wrapper; the library returns the same manager.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
