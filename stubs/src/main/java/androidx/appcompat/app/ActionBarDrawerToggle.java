// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle (AppCompat); c.b.c.c_2 extends it. Members
// keep the names the callers use: a = the toolbar delegate (d = setActionBarDescription), e = whether
// the drawer indicator is enabled and e(float) = setPosition, f/g = the open/close descriptions,
// c/d = onDrawerOpened/onDrawerClosed. The toolbar's navigation button shows the indicator and opens
// or closes the drawer.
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

        /** setActionBarDescription. */
        public void d(int contentDescRes) {
            if (contentDescRes == 0)
                toolbar.setNavigationContentDescription(null);
            else
                toolbar.setNavigationContentDescription(contentDescRes);
        }
    }

    public final ToolbarCompatDelegate a;
    private final DrawerLayout drawerLayout;
    private final GradientDrawable slider = new GradientDrawable();
    public boolean e = true;
    public final int f;
    public final int g;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.a = new ToolbarCompatDelegate(toolbar);
        this.drawerLayout = drawerLayout;
        // A plain placeholder indicator: one solid square in the toolbar's text colour.
        int size = Math.round(24 * toolbar.getResources().getDisplayMetrics().density);
        TypedArray colors = toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        slider.setColor(colors.getColor(0, 0xff000000));
        colors.recycle();
        slider.setSize(size, size);
        this.f = openDrawerContentDescRes;
        this.g = closeDrawerContentDescRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (e)
                    toggle();
            }
        });
    }

    public void syncState() {
        boolean open = drawerLayout.isDrawerOpen(GravityCompat.START);
        if (e) {
            a.toolbar.setNavigationIcon(slider);
            a.d(open ? g : f);
        }
    }

    private void toggle() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawers();
        else
            drawerLayout.openDrawer(GravityCompat.START);
    }

    /** setPosition: the plain indicator here does not move between its closed and open shapes. */
    public void e(float position) {
    }

    @Override
    public void c(View drawerView) {
        e(1f);
        if (e)
            a.d(g);
    }

    @Override
    public void d(View drawerView) {
        e(0f);
        if (e)
            a.d(f);
    }
}
