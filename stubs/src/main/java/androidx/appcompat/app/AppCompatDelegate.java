// Stand-in for androidx.appcompat.app.AppCompatDelegate (AppCompat): hands the activity's calls on to
// the framework Activity, its Window and ActionBar, and keeps the default night mode, which
// AppCompatActivity applies to each activity's configuration.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class AppCompatDelegate {

    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_UNSPECIFIED = -100;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private static int defaultNightMode = MODE_NIGHT_UNSPECIFIED;

    /** Delegates of the activities between onCreate and onDestroy. */
    private static final ArrayList<AppCompatDelegate> activeDelegates = new ArrayList<>();

    private final Activity activity;
    private MenuInflater menuInflater;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * Activities created from now on take the mode; running ones whose night bits no longer match are
     * recreated.
     */
    public static void setDefaultNightMode(int mode) {
        if (defaultNightMode != mode) {
            defaultNightMode = mode;
            for (AppCompatDelegate delegate : new ArrayList<>(activeDelegates)) {
                delegate.applyDayNight();
            }
        }
    }

    /** The uiMode night bits the default night mode sets, 0 when it follows the system. */
    static int nightBits() {
        switch (defaultNightMode) {
            case MODE_NIGHT_NO:
                return Configuration.UI_MODE_NIGHT_NO;
            case MODE_NIGHT_YES:
                return Configuration.UI_MODE_NIGHT_YES;
            // Modes other than yes and no, such as the library's auto-battery mode, give 0 here
            // and so follow the system, whereas the library picks night from the battery saver.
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
            // This stub always recreates, whereas the library updates an activity that declares it
            // handles uiMode changes without recreating it.
            activity.recreate();
        }
    }

    /** The framework's LayoutInflater makes the widgets, so there is no factory to install. */
    public void installViewFactory() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The list holds strong references until onDestroy, where the library keeps weak ones.
        if (!activeDelegates.contains(this)) {
            activeDelegates.add(this);
        }
    }

    public void onDestroy() {
        activeDelegates.remove(this);
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().addContentView(view, params);
    }

    public MenuInflater getMenuInflater() {
        if (menuInflater == null) {
            menuInflater = new MenuInflater(activity);
        }
        return menuInflater;
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = activity.getActionBar();
        // A new wrapper comes back on each call, whereas the library returns the same ActionBar
        // object every time.
        return actionBar != null ? new ActionBar(actionBar) : null;
    }

    public void invalidateOptionsMenu() {
        android.app.ActionBar actionBar = activity.getActionBar();
        if (actionBar == null || !actionBar.invalidateOptionsMenu()) {
            activity.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
        }
    }

    // onConfigurationChanged, onPostCreate, onPostResume and onStop: the framework Activity already
    // passes these on to its action bar in its own callbacks, so nothing is left to do here.

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onPostResume() {
    }

    public void onStop() {
    }

    /** The title the action bar shows unless one was set on it. */
    public void setTitle(CharSequence title) {
        android.app.ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setWindowTitle(title);
        }
    }

    public void setContentView(int layoutResID) {
        activity.getWindow().setContentView(layoutResID);
    }

    public void setContentView(View view) {
        activity.getWindow().setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().setContentView(view, params);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
