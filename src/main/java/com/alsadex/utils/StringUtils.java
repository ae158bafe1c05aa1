package com.alsadex.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    /** The non-empty parts joined with the separator, e.g. a first and last name; "" when none. */
    public static String join(String separator, String... parts) {
        List<String> kept = new ArrayList<>();
        if (parts != null) {
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    kept.add(part);
                }
            }
        }
        return TextUtils.join(separator, kept);
    }

    public static String join(char separator, String... parts) {
        return join(String.valueOf(separator), parts);
    }

    /** Splits on the separator taken literally (not as a regular expression). */
    public static String[] split(String value, String separator) {
        return value.split(Pattern.quote(separator));
    }

    /** The trimmed value, with null as "", so two keys compare without a null check. */
    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    public static boolean isAnyNotEmpty(String[] values) {
        if (values != null) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
