package com.alsadex.libs.flipimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Replacement for the FlipImageView library (not served; obfuscated names kept as the code calls
 * them): an ImageView with a flipped state, shown as the view's activated state so a state-list
 * drawable draws each side. a(boolean, boolean) is setFlipped and a() is isFlipped. No animation.
 */
public class FlipImageView extends ImageView {

    private boolean flipped;

    public FlipImageView(Context context) {
        super(context);
    }

    public FlipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFlipped(boolean flipped, boolean animated) {
        this.flipped = flipped;
        setActivated(flipped);
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void a(boolean flipped, boolean animated) {
        setFlipped(flipped, animated);
    }

    public boolean a() {
        return isFlipped();
    }
}
