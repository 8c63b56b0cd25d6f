package app;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalvarel.gpul.MainActivity;

public class MainDrawerToggle extends c.b.c.c_2 {

    public MainDrawerToggle(MainActivity activity, Activity a, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(a, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    /**
     * c and d mirror each other: c sets 1 and passes g, d sets 0 and passes f. Both skip a.d while
     * e is false.
     */
    @Override
    public void c(View drawerView) {
        e(1f);
        if (e) {
            a.d(this.g);
        }
    }

    @Override
    public void d(View drawerView) {
        e(0f);
        if (e) {
            a.d(this.f);
        }
    }

}
