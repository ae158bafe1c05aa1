/*
 * Singleton theme with no overrides; everything comes from DesignTheme. getInstance creates the
 * one instance lazily, and resetInstance clears it so the next call makes a new one.
 */
package com.alsadex.backgrounds.styles;

public class SettingsBackground extends DesignTheme {
    private static SettingsBackground instance;

    protected SettingsBackground() {}

    public static SettingsBackground getInstance() {
        if (isNull(instance)) {
            synchronized (SettingsBackground.class) {
                if (isNull(instance)) {
                    instance = new SettingsBackground();
                }
            }
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }
}
