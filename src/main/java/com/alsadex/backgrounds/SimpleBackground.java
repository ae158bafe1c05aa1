/*
 * Theme with no overrides of its own; all its behaviour comes from DesignTheme.
 */
package com.alsadex.backgrounds;

import com.alsadex.backgrounds.styles.DesignTheme;

public class SimpleBackground extends DesignTheme {
    private static SimpleBackground instance;

    public static void resetInstance() {
        instance = null;
    }
}
