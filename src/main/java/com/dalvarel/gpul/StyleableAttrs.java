package com.dalvarel.gpul;

/**
 * Attribute sets read with obtainStyledAttributes.
 */
public final class StyleableAttrs {

    /**
     * ArcProgressBar: 0 android:max, 1 android:progress, 2 android:text, 3 android:summary (bottom
     * text). Ids in ascending order, as obtainStyledAttributes needs.
     */
    public static final int[] ArcProgressBar = new int[]{
            android.R.attr.max,
            android.R.attr.progress,
            android.R.attr.text,
            android.R.attr.summary
    };

}
