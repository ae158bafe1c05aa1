package com.alsadex.utils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe helpers for lists and arrays.
 */
public class ListUtils {

    /** Tells whether an item matches a value, for {@link #find}. */
    public interface Matcher<T, V> {
        boolean matches(T item, V value);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /** The items' strings joined with the separator; null for a null collection. */
    public static String join(String separator, Collection<?> items) {
        return items == null ? null : TextUtils.join(separator, items);
    }

    /** The first item that matches value, or null. */
    public static <T, V> T find(List<T> items, V value, Matcher<T, V> matcher) {
        if (items != null) {
            for (T item : items) {
                if (matcher.matches(item, value)) {
                    return item;
                }
            }
        }
        return null;
    }
}
