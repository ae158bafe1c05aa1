/*
 * Lazily shared DesignTheme with nothing changed. The public constructor allows extra instances,
 * each loading the design row when created.
 */
package com.alsadex.backgrounds.styles;

public class PlainTheme extends DesignTheme {

    private static PlainTheme sharedInstance = null;

    public PlainTheme() {
    }

    public static PlainTheme getSharedInstance() {
        if (isNull(sharedInstance)) {
            synchronized (PlainTheme.class) {
                if (isNull(sharedInstance)) {
                    sharedInstance = new PlainTheme();
                }
            }
        }
        return sharedInstance;
    }
}
