package app.widget;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * Expandable list that measures to its full content height, capped at 20000 px.
 */
public class ExpandedListView extends ExpandableListView {
    public ExpandedListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // use a large height limit so the list expands to fit its content
        int expandSpec = MeasureSpec.makeMeasureSpec(20000,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
