// Stand-in for androidx.drawerlayout.widget.DrawerLayout (AndroidX DrawerLayout): a FrameLayout whose
// children with a left/right (start/end) layout_gravity are drawers. A drawer stays hidden until it is
// opened; then it shows over the content until closeDrawers() or a touch outside it. No sliding.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    /** Told when a drawer has opened or closed. */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) {
            // Closed at first; clickable so touches on it never reach the content below.
            child.setVisibility(GONE);
            child.setClickable(true);
        }
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /**
     * The animate flag is ignored and the drawer shows at once; the library slides it in when
     * animate is true, and throws IllegalArgumentException for a view that is not a drawer, which
     * this stub does not check.
     */
    public void openDrawer(View drawerView, boolean animate) {
        if (drawerView.getVisibility() == VISIBLE)
            return;
        drawerView.setVisibility(VISIBLE);
        drawerView.bringToFront();
        for (DrawerListener listener : new ArrayList<>(listeners))
            listener.onDrawerOpened(drawerView);
    }

    /**
     * A gravity with no matching drawer does nothing here, where the library throws
     * IllegalArgumentException.
     */
    public void openDrawer(int gravity) {
        View drawerView = findDrawer(gravity);
        if (drawerView != null)
            openDrawer(drawerView, true);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                for (DrawerListener listener : new ArrayList<>(listeners))
                    listener.onDrawerClosed(child);
            }
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawerView = findDrawer(gravity);
        return drawerView != null && drawerView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch outside an open drawer closes it and is not passed on to the content.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isDrawer(child) && child.getVisibility() == VISIBLE) {
                    Rect bounds = new Rect();
                    child.getHitRect(bounds);
                    if (!bounds.contains((int) ev.getX(), (int) ev.getY())) {
                        closeDrawers();
                        return true;
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private View findDrawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && side(child) == side)
                return child;
        }
        return null;
    }

    private boolean isDrawer(View child) {
        int side = side(child);
        return side == Gravity.LEFT || side == Gravity.RIGHT;
    }

    private int side(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return Gravity.getAbsoluteGravity(lp.gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }
}
