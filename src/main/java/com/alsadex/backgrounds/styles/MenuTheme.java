/*
 * Lazily built shared theme that adds nothing to DesignTheme, so its colors come from the Mod_id
 * 0, Type 1 row loaded by the inherited constructor.
 */
package com.alsadex.backgrounds.styles;

public class MenuTheme extends DesignTheme {

    private static MenuTheme sharedInstance = null;

    protected MenuTheme() {
    }

    public static MenuTheme getSharedInstance() {
        if (isNull(sharedInstance)) {
            synchronized (MenuTheme.class) {
                if (isNull(sharedInstance)) {
                    sharedInstance = new MenuTheme();
                }
            }
        }
        return sharedInstance;
    }
}
