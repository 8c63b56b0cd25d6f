// Stand-in for c.b.c.a, the obfuscated name of androidx.appcompat.app.ActionBar (AppCompat): hands on
// to the framework ActionBar the activity made from its Toolbar.
package c.b.c;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setDisplayHomeAsUpEnabled. */
    public void m(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setDisplayShowHomeEnabled. */
    public void n(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    /** setHomeAsUpIndicator. */
    public void p(Drawable indicator) {
        actionBar.setHomeAsUpIndicator(indicator);
    }

    /** setTitle. */
    public void s(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setTitle(int resId) {
        actionBar.setTitle(resId);
    }
}
