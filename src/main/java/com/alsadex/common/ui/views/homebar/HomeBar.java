package com.alsadex.common.ui.views.homebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bar at the bottom of a screen, below its content and the bottom advert. */
public class HomeBar extends LinearLayout {

    /** The module key of the notification center. */
    public static final String NOTIFICATIONS_MODULE = "notifications";

    public HomeBar(Context context) {
        super(context);
    }

    public HomeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
