package app;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalvarel.gpul.MainActivity;

public class MainDrawerToggle extends ActionBarDrawerToggle {

    public MainDrawerToggle(MainActivity activity, Activity a, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(a, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    /**
     * onDrawerOpened and onDrawerClosed mirror each other: opened sets 1 and passes the close
     * description, closed sets 0 and passes the open one. Both skip it while the indicator is off.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
        if (mDrawerIndicatorEnabled) {
            mActivityImpl.setActionBarDescription(this.mCloseDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
        if (mDrawerIndicatorEnabled) {
            mActivityImpl.setActionBarDescription(this.mOpenDrawerContentDescRes);
        }
    }

}
