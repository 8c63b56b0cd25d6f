/*
 * Implements ComparatorActivity.Callback, keeping only a final reference to the activity passed
 * in.
 */
package app;

import com.dalvarel.gpul.ComparatorActivity;

public class ComparatorCallback implements ComparatorActivity.Callback {
    public final ComparatorActivity activity;

    public ComparatorCallback(ComparatorActivity activity) {
        this.activity = activity;
    }
}
