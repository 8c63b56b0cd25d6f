// Stand-in for androidx.preference.Preference: stands for the framework preference that the screen
// inflated and shows.
package androidx.preference;

public class Preference {

    /** The framework preference. */
    public final android.preference.Preference preference;
    /** Key (the library's field that getKey() returns). */
    public String mKey;

    public Preference(android.preference.Preference preference) {
        this.preference = preference;
        this.mKey = preference.getKey();
    }

    /** Framework preferences have no detach step; a fragment drops the screen it replaces. */
    public void onDetached() {
    }
}
