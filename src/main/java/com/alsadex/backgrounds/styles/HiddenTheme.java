/*
 * Theme with no top bar and a transparent background; every other color still comes from the
 * design row loaded by the DesignTheme constructor.
 */
package com.alsadex.backgrounds.styles;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class HiddenTheme extends DesignTheme {

    public HiddenTheme() {
    }

    @Override
    public boolean hasTopBar() {
        return false;
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

}
