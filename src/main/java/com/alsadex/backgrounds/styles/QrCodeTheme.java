/*
 * Keeps DesignTheme's colors and design row, but both getTitle and getTitleText return the qrcode
 * string resource instead of a home button title, so the two agree.
 */
package com.alsadex.backgrounds.styles;

import com.alsadex.Application;
import com.alsadex.syt.R;

public class QrCodeTheme extends DesignTheme {

    private static QrCodeTheme sharedInstance = null;

    public QrCodeTheme() {

    }

    @Override
    public String getTitle() {
        return Application.getInstance().getString(R.string.qrcode);
    }

    @Override
    public String getTitleText() {
        return Application.getInstance().getString(R.string.qrcode);
    }

    // Singleton
    // ------------------------------------------------------------

    public static void resetSharedInstance() {
        sharedInstance = null;
    }
}
