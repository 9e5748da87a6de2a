/*
 * Returns the slice of s from index st up to end plus start.
 */
package app.dialog;

public final class TextSlices {
    public static String substring(int end, int start, String s, int st) {
        return s.substring(st, end + start);
    }
}
