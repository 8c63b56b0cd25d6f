// Stand-in for androidx.preference.PreferenceManager: the framework's PreferenceManager does the work,
// and the framework PreferenceManager of the fragment that shows the screen inflates it.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private final android.preference.PreferenceManager manager;
    /** The screen the fragment shows (the library's getPreferenceScreen()); the app sets it directly. */
    public PreferenceScreen mPreferenceScreen;

    PreferenceManager(android.preference.PreferenceManager manager) {
        this.manager = manager;
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getDefaultSharedPreferencesName(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferencesName(context);
    }

    public static void setDefaultValues(Context context, int resId, boolean readAgain) {
        android.preference.PreferenceManager.setDefaultValues(context, resId, readAgain);
    }

    /** The given root, with the resource's preferences added, or a new screen. */
    public PreferenceScreen inflateFromResource(Context context, int resId, PreferenceScreen rootPreferences) {
        android.preference.PreferenceScreen root = rootPreferences != null
                ? (android.preference.PreferenceScreen) rootPreferences.preference : null;
        android.preference.PreferenceScreen screen = manager.inflateFromResource(context, resId, root);
        return screen == root ? rootPreferences : new PreferenceScreen(screen);
    }
}
