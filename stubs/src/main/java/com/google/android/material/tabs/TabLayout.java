// Stand-in for com.google.android.material.tabs.TabLayout (Material Components): a row of tabs of equal
// width under a line marking the selected one. d_2 is its OnTabSelectedListener (a reselected,
// b unselected, c selected); g_2 is its Tab (d = position) and does the work, Tab extends it.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    public interface d_2 {
        void a(g_2 tab);

        void b(g_2 tab);

        void c(g_2 tab);
    }

    public static class g_2 {
        /** Position of the tab in its TabLayout, -1 until added. */
        public int d = -1;
        final TabLayout parent;
        final TextView view;

        g_2(TabLayout parent) {
            this.parent = parent;
            Context context = parent.getContext();
            int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setAllCaps(true);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public g_2 setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    public static class Tab extends g_2 {
        Tab(TabLayout parent) {
            super(parent);
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<d_2> listeners = new ArrayList<>();
    private final Paint indicator = new Paint();
    private g_2 selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        indicator.setColor(colors.getColor(0, 0xff000000));
        colors.recycle();
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** The first tab added is selected. */
    public void addTab(Tab tab) {
        tab.d = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selected == null)
            selectTab(tab);
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(d_2 listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    void selectTab(g_2 tab) {
        g_2 previous = selected;
        if (previous == tab) {
            for (d_2 listener : new ArrayList<>(listeners))
                listener.a(tab);
            return;
        }
        if (previous != null) {
            previous.view.setSelected(false);
            for (d_2 listener : new ArrayList<>(listeners))
                listener.b(previous);
        }
        selected = tab;
        tab.view.setSelected(true);
        invalidate();
        for (d_2 listener : new ArrayList<>(listeners))
            listener.c(tab);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected != null) {
            View view = selected.view;
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(view.getLeft(), getHeight() - height, view.getRight(), getHeight(), indicator);
        }
    }
}
