/*
 * Drawer menu handler that maps each item id to an action on MainActivity. Depending on the item,
 * it reloads the categories, shows a numbered fragment with a Bundle of arguments, starts
 * SettingsActivity or AboutActivity, or runs an update check. For the check, it shows a progress
 * dialog and stores it on the activity. It then starts UpdateCheckTask with an
 * UpdateCheckListener, which holds this listener to reach the activity and its dialog. The drawer
 * is closed after every item, and true is returned for every item.
 */
package app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.dalvarel.gpul.AboutActivity;
import com.dalvarel.gpul.MainActivity;
import com.dalvarel.gpul.R;
import com.dalvarel.gpul.SettingsActivity;

import app.update.UpdateCheckTask;

public class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the screen of the drawer item, then closes the drawer. The fragments set their own
     * section from "idSection".
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // One Bundle serves all branches. Only the chosen case fills it, and items that start an
        // activity or reload categories leave it unused.
        final Bundle args = new Bundle();
        switch (item.getItemId()) {
            case R.id.nav_home:
                activity.reloadCategories();
                break;
            case R.id.nav_top:
                args.putInt("idSection", 5);
                activity.showFragment(9, false, args);
                break;
            case R.id.nav_latest:
                // The latest screen gets the current brand rather than a section. This is the same
                // key MainTabListener uses when it shows fragment 11 again.
                args.putInt("idBrand", activity.idBrand);
                activity.showFragment(11, false, args);
                break;
            case R.id.nav_favorites:
                args.putInt("idSection", 2);
                activity.showFragment(8, false, args);
                break;
            case R.id.nav_history:
                args.putInt("idSection", 3);
                activity.showFragment(7, false, args);
                break;
            case R.id.nav_settings:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case R.id.nav_check_updates:
                // UpdateCheckListener dismisses this dialog when the forced check answers.
                activity.alertDialog = new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.diagCheckingUpdates)).show();
                new UpdateCheckTask(activity.context, true, new UpdateCheckListener(this)).execute();
                break;
            case R.id.nav_about:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
        }
        // Runs for every item, including any id the switch does not list.
        activity.drawer.closeDrawers();
        // Returning true tells NavigationView the event was handled and shows the item as
        // selected.
        return true;
    }
}
