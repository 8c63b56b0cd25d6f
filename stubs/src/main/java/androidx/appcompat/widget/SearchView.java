// Stand-in for androidx.appcompat.widget.SearchView (AppCompat): the framework's SearchView does the
// work; its OnQueryTextListener is inherited as SearchView.OnQueryTextListener.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's SearchView extends LinearLayoutCompat instead.
 */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
