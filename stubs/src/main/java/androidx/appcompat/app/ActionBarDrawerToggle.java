// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle (AppCompat). The app's subclass uses
// members that are private in the library (mActivityImpl, mDrawerIndicatorEnabled, the open/close
// descriptions and setPosition), so they are protected here. The toolbar's navigation button shows the
// indicator and opens or closes the drawer.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    /** The toolbar the indicator and its description are shown on. */
    public static class ToolbarCompatDelegate {
        private final Toolbar toolbar;

        public ToolbarCompatDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public void setActionBarDescription(int contentDescRes) {
            // Here 0 clears the description, where the library restores the one the toolbar had
            // when the delegate was made.
            if (contentDescRes == 0)
                toolbar.setNavigationContentDescription(null);
            else
                toolbar.setNavigationContentDescription(contentDescRes);
        }
    }

    protected final ToolbarCompatDelegate mActivityImpl;
    private final DrawerLayout drawerLayout;
    private final GradientDrawable slider = new GradientDrawable();
    protected boolean mDrawerIndicatorEnabled = true;
    protected final int mOpenDrawerContentDescRes;
    protected final int mCloseDrawerContentDescRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.mActivityImpl = new ToolbarCompatDelegate(toolbar);
        this.drawerLayout = drawerLayout;
        // A plain placeholder indicator: one solid square in the toolbar's text colour.
        int size = Math.round(24 * toolbar.getResources().getDisplayMetrics().density);
        TypedArray colors = toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        slider.setColor(colors.getColor(0, 0xff000000));
        colors.recycle();
        slider.setSize(size, size);
        this.mOpenDrawerContentDescRes = openDrawerContentDescRes;
        this.mCloseDrawerContentDescRes = closeDrawerContentDescRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the indicator off, a click does nothing here; the library hands it to the
                // listener set by setToolbarNavigationClickListener.
                if (mDrawerIndicatorEnabled)
                    toggle();
            }
        });
    }

    public void syncState() {
        boolean open = drawerLayout.isDrawerOpen(GravityCompat.START);
        if (mDrawerIndicatorEnabled) {
            mActivityImpl.toolbar.setNavigationIcon(slider);
            mActivityImpl.setActionBarDescription(open ? mCloseDrawerContentDescRes : mOpenDrawerContentDescRes);
        }
    }

    private void toggle() {
        // The library checks the start drawer's lock mode and closes only that drawer; here lock
        // modes are ignored and closeDrawers closes every drawer.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawers();
        else
            drawerLayout.openDrawer(GravityCompat.START);
    }

    /** The plain indicator here does not move between its closed and open shapes. */
    protected void setPosition(float position) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
        if (mDrawerIndicatorEnabled)
            mActivityImpl.setActionBarDescription(mCloseDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
        if (mDrawerIndicatorEnabled)
            mActivityImpl.setActionBarDescription(mOpenDrawerContentDescRes);
    }
}
