package com.alsadex.common.ui.views.imageviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An advert banner slot at the top or bottom of a screen; AdvertHelper fills it. */
public class AdvertImageView extends ImageView {

    public AdvertImageView(Context context) {
        super(context);
    }

    public AdvertImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
