package com.alsadex.design;

import android.graphics.drawable.Drawable;

/**
 * Root of the theme hierarchy: the action bar takes the theme's header background and its icons
 * the header text color.
 */
public abstract class BaseTheme {

    /** Used by the lazy getInstance() of the themes. */
    protected static boolean isNull(Object o) {
        return o == null;
    }

    /** Reloads the theme's rows from the current event; themes without rows keep nothing. */
    public void loadState() {
    }

    public abstract Drawable getBackgroundDrawable();

    public abstract int getTextColor();

    public Drawable getActionBarBackground() {
        return getBackgroundDrawable();
    }

    public int getActionBarIconColor() {
        return getTextColor();
    }
}
