/*
 * Singleton theme whose empty constructor loads nothing, so every inherited field stays as
 * DesignTheme leaves it. getInstance creates the instance once under a class lock.
 */
package com.alsadex.backgrounds.styles;

public class EmptyBackground extends DesignTheme {
    private static EmptyBackground instance;

    protected EmptyBackground() {
    }

    public static EmptyBackground getInstance() {
        if (isNull(instance)) {
            synchronized (EmptyBackground.class) {
                if (isNull(instance)) {
                    instance = new EmptyBackground();
                }
            }
        }
        return instance;
    }
}
