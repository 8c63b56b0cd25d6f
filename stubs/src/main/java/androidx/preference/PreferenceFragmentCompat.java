// Stand-in for androidx.preference.PreferenceFragmentCompat: the framework's PreferenceFragment lists
// the screen and passes taps on to onPreferenceTreeClick(Preference). The app's subclass sets the
// screen itself, so the fields the library keeps for that (mPreferenceManager, mHavePrefs, mInitDone,
// mHandler) are public here.
package androidx.preference;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceFragment;
import android.view.View;

public abstract class PreferenceFragmentCompat extends PreferenceFragment {

    /** The fragment's preference manager, set in onCreate. */
    public PreferenceManager mPreferenceManager;
    /** Whether a screen is waiting to be shown. */
    public boolean mHavePrefs;
    /** Whether the view is made, so a new screen is shown at once. */
    public boolean mInitDone;
    /** Shows the screen on message 1. */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                bindPreferences();
            }
        }
    };

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new PreferenceManager(getPreferenceManager());
        onCreatePreferences(savedInstanceState, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mHavePrefs) {
            bindPreferences();
        }
        mInitDone = true;
    }

    private void bindPreferences() {
        // A null mPreferenceScreen throws NullPointerException here, where the library's
        // bindPreferences skips a null screen.
        setPreferenceScreen((android.preference.PreferenceScreen) mPreferenceManager.mPreferenceScreen.preference);
    }

    @Override
    public boolean onPreferenceTreeClick(android.preference.PreferenceScreen screen, android.preference.Preference preference) {
        return onPreferenceTreeClick(new Preference(preference));
    }

    /** The framework opens a preference's fragment, if it names one. */
    public boolean onPreferenceTreeClick(Preference preference) {
        return super.onPreferenceTreeClick(getPreferenceScreen(), preference.preference);
    }

    /** The framework Fragment's context. */
    public final Context requireContext() {
        // Gives null when the fragment is not attached, where the library's requireContext throws
        // IllegalStateException.
        return getContext();
    }
}
