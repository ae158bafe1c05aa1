/*
 * Singleton theme with no overrides. getInstance builds it once under a class lock, and all its
 * behaviour comes from DesignTheme.
 */
package com.alsadex.backgrounds.styles;

public class PlainBackground extends DesignTheme {
    private static PlainBackground instance;

    public static PlainBackground getInstance() {
        if (isNull(instance)) {
            synchronized (PlainBackground.class) {
                if (isNull(instance)) {
                    instance = new PlainBackground();
                }
            }
        }
        return instance;
    }
}
