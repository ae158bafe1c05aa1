/*
 * Manages compound drawables from two sources. As a Picasso Target, the loaded, placeholder or
 * error image fills the left side. Separately, it builds a circle-backed icon from a resource or
 * drawable, tinted by the stored colors, and places it on one chosen side. The color setters only
 * affect icons built after they are called.
 */
package com.alsadex.common.ui.views.textviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.DrawableUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class TargetTextView extends TextView implements Target {

    /**
     * A value of 0 means no tint, so a fully transparent color cannot be applied through either
     * setter.
     */
    private int iconColor = 0;
    private int circleColor = 0;

    public TargetTextView(Context context) {
        super(context);
    }

    public TargetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TargetTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A loaded bitmap or any drawable passed to onBitmapFailed or onPrepareLoad goes on the left and clears the other three
     * sides, unlike setIconAtPosition, which keeps them.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), bitmap), null, null, null);
    }


    @Override
    public void onBitmapFailed(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    public void setIconColor(int color) {
        this.iconColor = color;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    /**
     * Loads the resource through ContextCompat and passes it on with the same side index.
     */
    public void setIconFromResource(Context c, int drawableIdentifier, int position) {
        Drawable geIconDrawable = ContextCompat.getDrawable(c, drawableIdentifier);
        setIconAtPosition(c, geIconDrawable, position);
    }

    public void setIconAtPosition(Context c, Drawable iconDrawable, int position) {
        // Scales the icon to a square whose side is the lns_details_action_icon_size dimension in
        // pixels.
        Drawable icon = DrawableUtils.resizeDrawable(getResources(), iconDrawable, (int) getResources().getDimension(R.dimen.lns_details_action_icon_size), (int) getResources().getDimension(R.dimen.lns_details_action_icon_size));
        if (iconColor != 0) {
            ColorUtils.setDrawableColor(icon, iconColor);
        }

        Drawable circle = ContextCompat.getDrawable(c, R.drawable.lns_action_button_circle_background);
        if (circleColor != 0) {
            ColorUtils.setDrawableColor(circle, circleColor);
        }

        Drawable[] layers = new Drawable[2];
        layers[0] = circle;
        layers[1] = icon;
        LayerDrawable lD = new LayerDrawable(layers);
        // The circle fills the whole layer drawable, while the icon is inset 3dp on every side so
        // it sits inside the circle.
        lD.setLayerInset(0, 0, 0, 0, 0);
        lD.setLayerInset(1, DimensionUtils.dpToPx(3), DimensionUtils.dpToPx(3), DimensionUtils.dpToPx(3), DimensionUtils.dpToPx(3));


        // getCompoundDrawables returns left, top, right, bottom in that order; the current
        // drawables are kept so only the chosen side changes.
        Drawable drawableLeft = getCompoundDrawables()[0];
        Drawable drawableRight = getCompoundDrawables()[2];
        Drawable drawableTop = getCompoundDrawables()[1];
        Drawable drawableBottom = getCompoundDrawables()[3];
        // Positions 0 to 3 mean left, top, right and bottom. Any other value replaces nothing and
        // just re-applies the existing drawables.
        switch (position) {
            case 0: //left
                drawableLeft = lD;
                break;
            case 1: //top
                drawableTop = lD;
                break;
            case 2: //right
                drawableRight = lD;
                break;
            case 3: //bottom
                drawableBottom = lD;
                break;
            default:
                break;
        }
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }
}
