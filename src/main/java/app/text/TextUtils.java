/*
 * Static helpers that join strings and numbers into text or StringBuilder values, plus two small
 * arithmetic formulas; the methods share no state, and the ones that take a builder write into the
 * caller's builder.
 */
package app.text;

import android.net.Uri;

import org.xmlpull.v1.XmlPullParser;

public class TextUtils {

    /**
     * Subtracts the second argument from the first, multiplies by the third and adds the fourth,
     * e.g. (5 - 2) * 3 + 1 = 10.
     */
    public static float mapRange(float fromMin, float fromRange, float toRange, float toMin) {
        return (fromMin - fromRange) * toRange + toMin;
    }

    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * String conversion renders the int in decimal and a null string as "null", so ("item", 3,
     * null) gives "item3null".
     */
    public static String concatWithInt(String prefix, int index, String suffix) {
        return prefix + index + suffix;
    }

    public static String concatWithTwoInts(String prefix, int a, String sep, int b) {
        return prefix + a + sep + b;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, android.net.Uri uri) {
        return prefix + uri;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The builder keeps its earlier contents, so the result includes whatever it already held, and
     * the caller's builder stays changed afterwards.
     */
    public static String appendTwo(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Multiplication runs before integer division, which truncates toward zero: 7 * 3 / 2 + 1
     * gives 21 / 2 = 10, then 11; a zero denominator throws ArithmeticException.
     */
    public static int scaleThenAdd(int value, int numerator, int denominator, int offset) {
        return value * numerator / denominator + offset;
    }

    /**
     * The capacity only sizes the initial buffer; the builder grows past it as needed.
     */
    public static StringBuilder newBuilderWithCapacity(int capacity, String initial) {
        return new StringBuilder(capacity).append(initial);
    }

    public static StringBuilder newBuilderWith(String initial) {
        return new StringBuilder().append(initial);
    }

    public static StringBuilder newBuilderAppendThree(String a, int value, String b) {
        return new StringBuilder().append(a).append(value).append(b);
    }

    public static StringBuilder newBuilderAppendTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * Returns nothing, so the result is only visible through the caller's builder.
     */
    public static void appendFour(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    public static String concatIntStringInt(int a, String b, int c) {
        return new StringBuilder().append(a).append(b).append(c).toString();
    }

    public static String buildFiveParts(int a, String b, int c, String d, int e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e).toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }
}
