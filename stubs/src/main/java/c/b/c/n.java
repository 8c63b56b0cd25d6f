// Stand-in for c.b.c.n, the obfuscated name of androidx.appcompat.app.AppCompatDelegate (AppCompat):
// hands the activity's calls on to the framework Activity, its Window and ActionBar, and keeps the
// default night mode, which c.b.c.l applies to each activity's configuration.
package c.b.c;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class n {

    /** Default night mode: 1 no, 2 yes, -1 follow the system, -100 not set. */
    private static int defaultNightMode = -100;

    /** Delegates of the activities between onCreate and onDestroy. */
    private static final ArrayList<n> activeDelegates = new ArrayList<>();

    private final Activity activity;
    private MenuInflater menuInflater;

    n(Activity activity) {
        this.activity = activity;
    }

    /**
     * setDefaultNightMode: activities created from now on take the mode; running ones whose night
     * bits no longer match are recreated.
     */
    public static void z(int mode) {
        if (defaultNightMode != mode) {
            defaultNightMode = mode;
            for (n delegate : new ArrayList<>(activeDelegates)) {
                delegate.applyDayNight();
            }
        }
    }

    /** The uiMode night bits the default night mode sets, 0 when it follows the system. */
    static int nightBits() {
        switch (defaultNightMode) {
            case 1:
                return Configuration.UI_MODE_NIGHT_NO;
            case 2:
                return Configuration.UI_MODE_NIGHT_YES;
            default:
                return 0;
        }
    }

    private void applyDayNight() {
        int night = nightBits();
        if (night == 0) {
            night = activity.getApplicationContext().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
        }
        if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != night) {
            activity.recreate();
        }
    }

    /** installViewFactory: the framework's LayoutInflater makes the widgets, so there is none to install. */
    public void k() {
    }

    /** onCreate. */
    public void n(Bundle savedInstanceState) {
        if (!activeDelegates.contains(this)) {
            activeDelegates.add(this);
        }
    }

    /** onDestroy. */
    public void o() {
        activeDelegates.remove(this);
    }

    /** addContentView. */
    public void c(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().addContentView(view, params);
    }

    /** getMenuInflater. */
    public MenuInflater i() {
        if (menuInflater == null) {
            menuInflater = new MenuInflater(activity);
        }
        return menuInflater;
    }

    /** getSupportActionBar. */
    public a j() {
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null ? new a(actionBar) : null;
    }

    /** invalidateOptionsMenu. */
    public void l() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null || !actionBar.invalidateOptionsMenu()) {
            activity.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
        }
    }

    // onConfigurationChanged, onPostCreate, onPostResume and onStop: the framework Activity already
    // passes these on to its action bar in its own callbacks, so nothing is left to do here.

    public void m(Configuration newConfig) {
    }

    public void p(Bundle savedInstanceState) {
    }

    public void q() {
    }

    public void t() {
    }

    /** setTitle: the title the action bar shows unless one was set on it. */
    public void C(CharSequence title) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setWindowTitle(title);
        }
    }

    /** setContentView. */
    public void w(int layoutResID) {
        activity.getWindow().setContentView(layoutResID);
    }

    public void x(View view) {
        activity.getWindow().setContentView(view);
    }

    public void y(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().setContentView(view, params);
    }

    /** setSupportActionBar. */
    public void A(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
