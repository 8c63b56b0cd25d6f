// Stand-in for androidx.preference.PreferenceScreen: stands for a framework PreferenceScreen.
package androidx.preference;

public final class PreferenceScreen extends PreferenceGroup {

    public PreferenceScreen(android.preference.PreferenceScreen screen) {
        super(screen);
    }
}
