package com.alsadex.common.ui.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The button that fills one tile of the leads home screen. */
public class LeadsHomeButton extends Button {

    public LeadsHomeButton(Context context) {
        super(context);
    }

    public LeadsHomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
