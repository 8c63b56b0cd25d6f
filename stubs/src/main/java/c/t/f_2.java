// Stand-in for c.t.f, the obfuscated name of androidx.preference.PreferenceFragmentCompat: the
// framework's PreferenceFragment lists the screen and passes taps on to e(Preference).
package c.t;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceFragment;
import android.view.View;

import androidx.preference.Preference;

public abstract class f_2 extends PreferenceFragment {

    /** The fragment's preference manager, set in onCreate. */
    public j_2 U;
    /** Whether a screen is waiting to be shown. */
    public boolean W;
    /** Whether the view is made, so a new screen is shown at once. */
    public boolean X;
    /** Shows the screen on message 1. */
    public final Handler Z = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                bindPreferences();
            }
        }
    };

    /** onCreatePreferences. */
    public abstract void x0(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        U = new j_2(getPreferenceManager());
        x0(savedInstanceState, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (W) {
            bindPreferences();
        }
        X = true;
    }

    private void bindPreferences() {
        setPreferenceScreen((android.preference.PreferenceScreen) U.h.preference);
    }

    @Override
    public boolean onPreferenceTreeClick(android.preference.PreferenceScreen screen, android.preference.Preference preference) {
        return e(new Preference(preference));
    }

    /** onPreferenceTreeClick: the framework opens a preference's fragment, if it names one. */
    public boolean e(Preference preference) {
        return super.onPreferenceTreeClick(getPreferenceScreen(), preference.preference);
    }

    /** getActivity. */
    public Activity j() {
        return getActivity();
    }

    /** requireContext. */
    public Context m() {
        return getContext();
    }

    /** getString. */
    public String A(int resId) {
        return getString(resId);
    }

    /** startActivity. */
    public void w0(Intent intent) {
        startActivity(intent);
    }
}
