/*
 * Base for MapHdBackground and MapModuleBackground. It carries a public fallback field and public
 * getSolidColor and getTextColor overrides. getInstance lazily creates one shared instance, which
 * resetInstance clears.
 */
package com.alsadex.backgrounds.styles;

public class ThemeBackground extends DesignTheme {
    /**
     * Assigned by MapModuleBackground when it has no design; nothing in this class sets it.
     */
    public DesignTheme fallback;

    private static ThemeBackground instance;

    public static ThemeBackground getInstance() {
        if (isNull(instance)) {
            synchronized (ThemeBackground.class) {
                if (isNull(instance)) {
                    instance = new ThemeBackground();
                }
            }
        }
        return instance;
    }

    @Override
    public int getSolidColor() {
        return design == null ? super.getSolidColor() : super.getSolidColor();
    }

    @Override
    public int getTextColor() {
        return design == null ? super.getTextColor() : super.getTextColor();
    }

    public static void resetInstance() {
        instance = null;
    }
}
