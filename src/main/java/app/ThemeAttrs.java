/*
 * Keeps four int constants in one static array shared by callers.
 */
package app;

/**
 * Attribute resource ids.
 */
public final class ThemeAttrs {

    public static final int[] themeAttrs = new int[]{
            2130969324,
            2130969325, 2130969326,
            2130969327
    };

}
