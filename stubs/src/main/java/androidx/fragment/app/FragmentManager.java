// Stand-in for androidx.fragment.app.FragmentManager (fragment): the activity's framework
// FragmentManager does the work.
package androidx.fragment.app;

public class FragmentManager {

    private final android.app.FragmentManager fragmentManager;

    FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fragmentManager.beginTransaction());
    }
}
