package com.alsadex.utils;

import android.text.TextUtils;

/**
 * Margins written as in CSS, "top,right,bottom,left" in dp, with the short forms of one, two or
 * three values; read back in pixels. A value that is not a number counts as 0.
 */
public class MarginsHelper {

    private final int top;
    private final int right;
    private final int bottom;
    private final int left;

    public MarginsHelper(String margins, String separator) {
        String[] parts = TextUtils.isEmpty(margins) ? new String[]{"0"} : margins.split(java.util.regex.Pattern.quote(separator));
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = DimensionUtils.dpToPx(toInt(parts[i]));
        }
        top = values[0];
        right = values.length > 1 ? values[1] : top;
        bottom = values.length > 2 ? values[2] : top;
        left = values.length > 3 ? values[3] : right;
    }

    private static int toInt(String value) {
        try {
            return Math.round(Float.parseFloat(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }
}
