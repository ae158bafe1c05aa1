/*
 * Supplies the default look of a screen: a background drawable, text colours, a title and whether
 * a top bar shows. Subclasses override the hook methods hasGradient, getGradientColors and
 * getSolidColor, and getBackgroundDrawable turns their answers into either a vertical gradient or
 * a flat colour. applyBackground and applyDrawable put a drawable on a view after cancelling any
 * Picasso load aimed at the same target.
 */
package com.alsadex.backgrounds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alsadex.Application;
import com.alsadex.design.BaseTheme;
import com.alsadex.syt.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BaseBackground extends BaseTheme {
    private static BaseBackground instance;

    protected BaseBackground() {}

    /**
     * Hook read by getBackgroundDrawable; an override that returns true must also override
     * getGradientColors, because the base version returns null.
     */
    protected boolean hasGradient() {
        return false;
    }

    protected int[] getGradientColors() {
        return null;
    }

    protected int getSolidColor() {
        return Application.getInstance().getResources().getColor(R.color.actionbar_background);
    }

    /**
     * The gradient runs from the first colour at the top to the last at the bottom, and dithering
     * smooths the banding between them. Without a gradient, the flat colour comes from
     * getSolidColor, which by default is the action bar background resource.
     */
    public Drawable getBackgroundDrawable() {
        Drawable resultDrawable;
        if (hasGradient())
        {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, getGradientColors());
            gradientDrawable.setDither(true);
            resultDrawable = gradientDrawable;
        }
        else
        {
            resultDrawable = new ColorDrawable(getSolidColor());
        }
        return resultDrawable;
    }

    public String getTitle(){
        return "";
    }

    /**
     * Apply a background with the default color R.color.holo_light.
     */
    public void applyBackground(View view, Context context, Target picassoTarget) {
        applyDrawable(view, new ColorDrawable(context.getResources().getColor(R.color.holo_light)), context, picassoTarget);
    }

    protected void applyDrawable(View view, Drawable drawable, Context context, Target picassoTarget) {
        // cancel any pending image load for this target before setting the drawable
        Picasso.with(context).cancelRequest(picassoTarget);
        // An ImageView shows the drawable as its image content; any other view gets it as its
        // background.
        if (view instanceof ImageView) {
            ((ImageView)view).setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public int[] getBackgroundGradientColors() {
        return null;
    }

    /**
     * Default text color is white.
     *
     * @return a color value in #AARRGGBB form
     */
    public int getTextColor() {
        return Color.WHITE;
    }

    /**
     * Default content text color is black.
     *
     * @return a color value in #AARRGGBB form
     */
    public int getContentTextColor() {
        return Color.BLACK;
    }

    public boolean hasTopBar() {
        return true;
    }

    public static void resetInstance() {
        instance = null;
    }
}
