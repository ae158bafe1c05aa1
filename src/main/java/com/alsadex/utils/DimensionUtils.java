/*
 * Each method goes through the Application instance rather than a passed Context, so sizes come
 * from the application's resources and the default display.
 */
package com.alsadex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.WindowManager;

import com.alsadex.Application;

/**
 * Sizes in pixels of this device's screen.
 */
public class DimensionUtils {

    public static int dpToPx(int dp) {
        // applyDimension yields a float, which is rounded. At density 1.5, 3 dp gives 4.5 and
        // rounds to 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Application.getInstance().getResources().getDisplayMetrics()));
    }

    /** The whole screen, in pixels. */
    public static Point getScreenSize() {
        WindowManager windowManager = (WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    public static int getStatusBarHeight() {
        Resources resources = Application.getInstance().getResources();
        // Looks the size up among the platform's own dimens. getIdentifier returns 0 when the
        // resource is not found, and the method then returns 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
