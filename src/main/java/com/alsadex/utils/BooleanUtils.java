package com.alsadex.utils;

/**
 * Null-safe tests of the Boolean columns and JSON flags, where null means "not set".
 */
public class BooleanUtils {

    /** True only for Boolean.TRUE; null counts as false. */
    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    /** True only for Boolean.FALSE; null counts as neither. */
    public static boolean isFalse(Boolean value) {
        return Boolean.FALSE.equals(value);
    }
}
