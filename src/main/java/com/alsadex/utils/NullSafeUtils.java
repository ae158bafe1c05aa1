/*
 * Null-tolerant helpers for boxed numbers: the conversions turn null into zero, the comparisons
 * treat null as failing, and areEqual counts two nulls as equal.
 */
package com.alsadex.utils;

public class NullSafeUtils {

    public static boolean isPositive(Integer value) {
        return (value != null) && (value > 0);
    }

    public static boolean isGreaterThan(Long lhs, long rhs) {
        return (lhs != null) && (lhs > rhs);
    }

    public static long nullToZeroLong(Long value) {
        return (value == null) ? 0 : value;
    }

    public static int nullToZeroInt(Integer value) {
        return (value == null) ? 0 : value;
    }

    public static float nullToZeroFloat(Float value) {
        return (value == null) ? 0 : value;
    }

    public static boolean areEqual(Long lhs, Long rhs) {
        // Compares values with equals, so two distinct Long objects holding 1000 are equal.
        return (lhs == null && rhs == null) ||
                (lhs != null && rhs != null) && lhs.equals(rhs);
    }

}
