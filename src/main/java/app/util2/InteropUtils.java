/*
 * Static string helpers: builders preallocate a caller-given capacity and append parts in order,
 * concat helpers use the + operator, and logVerbose sends the joined text to Log.v.
 */
package app.util2;

import android.util.Log;

public class InteropUtils {
    public static int lengthPlusOffset(Object obj, int offset) {
        // String.valueOf turns null into "null", so a null obj counts as 4; e.g. 123 with offset
        // 10 gives 13.
        return String.valueOf(obj).length() + offset;
    }

    /**
     * Appends the int in decimal, so (0, "id=", 7) returns "id=7".
     */
    public static String buildString(int legth0, String part1, int part2) {
        // Capacity is only an initial size; longer results still grow the buffer, but a negative
        // capacity throws.
        return new StringBuilder(
                        legth0)
                .append(part1)
                .append(part2)
                .toString();
    }

    public static String buildMixedString(int legth0, String part1, int part2, String part3, int part4) {
        return new StringBuilder(
                        legth0)
                .append(part1)
                .append(part2)
                .append(part3)
                .append(part4)
                .toString();
    }

    public static String buildLongString(int legth0, String part1, long part2) {
        return new StringBuilder(
                        legth0)
                .append(part1)
                .append(part2)
                .toString();
    }

    public static String buildTwoStrings(int legth0, String part1, String part2) {
        return new StringBuilder(
                        legth0)
                .append(part1)
                .append(part2)
                .toString();
    }

    public static String buildThreeStrings(int length, String part1, String part2, String part3) {
        return new StringBuilder(length)
                .append(part1)
                .append(part2)
                .append(part3)
                .toString();
    }

    /**
     * Returns the builder itself so callers can keep appending before calling toString.
     */
    public static StringBuilder newBuilderWithParts(int length, String part1, String part2, String part3, String part4) {
        return new StringBuilder(length)
                .append(part1)
                .append(part2)
                .append(part3)
                .append(part4);
    }

    public static StringBuilder newBuilderFrom(String start) {
        return new StringBuilder().append(start);
    }

    public static String concatObject(String prefix, Object obj) {
        // A null obj or prefix is written as "null" rather than throwing.
        return prefix + obj;
    }

    public static String concatObjectWrapped(String prefix, Object obj, String suffix) {
        return prefix + obj + suffix;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static void logVerbose(String prefix, Object obj, String tag) {
        // The tag comes last in the parameters but first in the Log.v call.
        Log.v(tag, prefix + obj);
    }
}
