/*
 * Argument guards that throw IllegalArgumentException, with the given or a default message, when
 * an object is null or a condition is false. Otherwise they return normally.
 */
package com.alsadex.utils;

public class Preconditions {

    public static void checkNotNull(Object o) {
        checkNotNull(o, "Object cannot be null");
    }

    public static void checkNotNull(Object o, String errorMessage) {
        if (o == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkArgument(boolean condition) {
        checkArgument(condition, "Invalid argument");
    }

    public static void checkArgument(boolean condition, String errorMessage) {
        if (!condition) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
