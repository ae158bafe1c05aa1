/*
 * Unchanged DesignTheme behind a shared instance. resetSharedInstance drops it, so the next
 * getSharedInstance builds a new theme and reads the design row again.
 */
package com.alsadex.backgrounds.styles;

public class ResetTheme extends DesignTheme {

    private static ResetTheme sharedInstance = null;

    public ResetTheme() {
    }

    public static ResetTheme getSharedInstance() {
        if (isNull(sharedInstance)) {
            synchronized (ResetTheme.class) {
                if (isNull(sharedInstance)) {
                    sharedInstance = new ResetTheme();
                }
            }
        }
        return sharedInstance;
    }

    public static void resetSharedInstance() {
        sharedInstance = null;
    }
}
