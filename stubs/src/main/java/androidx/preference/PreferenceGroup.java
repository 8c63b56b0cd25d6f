// Stand-in for androidx.preference.PreferenceGroup: stands for a framework PreferenceGroup.
package androidx.preference;

public class PreferenceGroup extends Preference {

    public PreferenceGroup(android.preference.PreferenceGroup group) {
        super(group);
    }
}
