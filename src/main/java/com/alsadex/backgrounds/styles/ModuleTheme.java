/*
 * Shared theme with DesignTheme's behavior unchanged. Its public constructor also lets callers
 * build separate instances, each running its own design query.
 */
package com.alsadex.backgrounds.styles;

public class ModuleTheme extends DesignTheme {

    private static ModuleTheme sharedInstance = null;

    public ModuleTheme() {
    }

    public static ModuleTheme getSharedInstance() {
        if (isNull(sharedInstance)) {
            synchronized (ModuleTheme.class) {
                if (isNull(sharedInstance)) {
                    sharedInstance = new ModuleTheme();
                }
            }
        }
        return sharedInstance;
    }
}
