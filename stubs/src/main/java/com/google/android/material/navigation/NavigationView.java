// Stand-in for com.google.android.material.navigation.NavigationView (Material Components): a list of
// the items of the menu resource given as app:menu (under the layout given as app:headerLayout, if
// any). A tap on an item reaches the OnNavigationItemSelectedListener, whose
// onNavigationItemSelected(item) answers true to have a checkable item checked.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Material's view, this one has no one-argument constructor, getHeaderView or
 * setCheckedItem, and attrs must not be null, since the constructor reads app:menu and
 * app:headerLayout from it.
 */
public class NavigationView extends FrameLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final Menu menu;
    private final ItemAdapter adapter = new ItemAdapter();
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        ListView list = new ListView(context);
        int headerRes = attrs.getAttributeResourceValue(RES_AUTO, "headerLayout", 0);
        if (headerRes != 0)
            list.addHeaderView(LayoutInflater.from(context).inflate(headerRes, list, false), null, false);
        int menuRes = attrs.getAttributeResourceValue(RES_AUTO, "menu", 0);
        if (menuRes != 0)
            new MenuInflater(context).inflate(menuRes, menu);
        list.setChoiceMode(ListView.CHOICE_MODE_NONE);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItem item = (MenuItem) parent.getItemAtPosition(position);
                // As the real view does: the item checks as the only checked one.
                if (listener != null && listener.onNavigationItemSelected(item) && item.isCheckable())
                    for (MenuItem row : adapter.rows)
                        row.setChecked(row == item);
                adapter.notifyDataSetChanged();
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getBackground() == null) {
            TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            setBackgroundColor(colors.getColor(0, 0xffffffff));
            colors.recycle();
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Items checked by code while the drawer was closed show as checked once it opens.
        if (visibility == VISIBLE)
            adapter.notifyDataSetChanged();
    }

    /** One row a visible item; the items of a submenu follow its title, which is not tappable. */
    private class ItemAdapter extends BaseAdapter {
        private final List<MenuItem> rows = new ArrayList<>();

        ItemAdapter() {
            collect();
        }

        private void collect() {
            rows.clear();
            if (menu == null)
                return;
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (!item.isVisible())
                    continue;
                rows.add(item);
                if (item.hasSubMenu())
                    for (int j = 0; j < item.getSubMenu().size(); j++)
                        if (item.getSubMenu().getItem(j).isVisible())
                            rows.add(item.getSubMenu().getItem(j));
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // Menu changes made in code show only after a tap or the view turning visible, since
            // only those rebuild the rows through this method; Material's view updates whenever
            // its menu changes.
            collect();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return rows.get(position).getItemId();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            MenuItem item = rows.get(position);
            return item.isEnabled() && !item.hasSubMenu();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItem item = rows.get(position);
            // Rows are plain framework list items with an icon and a title, with none of
            // Material's item styling or icon tinting.
            TextView row = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_activated_1, parent, false));
            row.setText(item.getTitle());
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(Math.round(24 * parent.getResources().getDisplayMetrics().density));
            row.setActivated(item.isChecked());
            row.setEnabled(isEnabled(position));
            return row;
        }
    }
}
