// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle (AppCompat); c.b.c.c_2 extends it. Members
// keep the names the callers use: a = the toolbar delegate (d = setActionBarDescription), e = whether
// the drawer indicator is enabled and e(float) = setPosition, f/g = the open/close descriptions,
// c/d = onDrawerOpened/onDrawerClosed. The toolbar's navigation button shows the indicator and opens
// or closes the drawer.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
    private final DrawerArrowDrawable slider;
    public boolean e = true;
    public final int f;
    public final int g;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.a = new ToolbarCompatDelegate(toolbar);
        this.drawerLayout = drawerLayout;
        this.slider = new DrawerArrowDrawable(toolbar.getContext());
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
        e(open ? 1f : 0f);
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

    /** setPosition: 0 shows the three bars, 1 the arrow. */
    public void e(float position) {
        slider.setProgress(position);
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

    /** The indicator: three bars that turn into an arrow as the progress goes from 0 to 1. */
    static class DrawerArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;
        private float progress;

        DrawerArrowDrawable(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            size = Math.round(24 * density);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
            paint.setColor(colors.getColor(0, 0xff000000));
            colors.recycle();
        }

        void setProgress(float progress) {
            if (this.progress != progress) {
                this.progress = progress;
                invalidateSelf();
            }
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float cx = bounds.exactCenterX(), cy = bounds.exactCenterY();
            float half = bounds.width() * 0.375f, gap = bounds.height() * 0.25f, head = half * 0.7f;
            float p = progress;
            canvas.save();
            canvas.rotate(180 * p, cx, cy);
            canvas.drawLine(cx - half, cy, cx + half, cy, paint);
            // The outer bars swing from their rows to the arrow's head at the right end.
            float startX = cx - half + (2 * half - head) * p, endY = gap * (1 - p);
            float startY = gap + (head - gap) * p;
            canvas.drawLine(startX, cy - startY, cx + half, cy - endY, paint);
            canvas.drawLine(startX, cy + startY, cx + half, cy + endY, paint);
            canvas.restore();
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
