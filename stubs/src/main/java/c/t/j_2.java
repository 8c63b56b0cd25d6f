// Stand-in for c.t.j, the obfuscated name of androidx.preference.PreferenceManager: the framework
// PreferenceManager of the fragment that shows the screen inflates it.
package c.t;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

public class j_2 extends PreferenceManager {

    private final android.preference.PreferenceManager manager;
    /** The screen the fragment shows. */
    public PreferenceScreen h;

    j_2(android.preference.PreferenceManager manager) {
        this.manager = manager;
    }

    /** getDefaultSharedPreferences. */
    public static SharedPreferences a(Context context) {
        return getDefaultSharedPreferences(context);
    }

    /** getDefaultSharedPreferencesName. */
    public static String b(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferencesName(context);
    }

    /** setDefaultValues. */
    public static void f(Context context, int resId, boolean readAgain) {
        setDefaultValues(context, resId, readAgain);
    }

    /** inflateFromResource: the given root, with the resource's preferences added, or a new screen. */
    public PreferenceScreen e(Context context, int resId, PreferenceScreen rootPreferences) {
        android.preference.PreferenceScreen root = rootPreferences != null
                ? (android.preference.PreferenceScreen) rootPreferences.preference : null;
        android.preference.PreferenceScreen screen = manager.inflateFromResource(context, resId, root);
        return screen == root ? rootPreferences : new PreferenceScreen(screen);
    }
}
