/*
 * Clips the image's drawing to a path rebuilt on every size change. The path is the full rectangle
 * with a triangle cut from the middle of its bottom edge.
 */
package com.alsadex.common.ui.views.imageviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image whose bottom edge has an arrow notch at its centre, pointing up into the image (the
 * profile header background).
 */
public class ArrowImageView extends ImageView {

    private final Path clip = new Path();

    public ArrowImageView(Context context) {
        super(context);
    }

    public ArrowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is 12 dp in pixels, and the notch is twice this wide and this deep. Example: width
        // 300 at density 2 gives a notch from x 126 to x 174, with its tip at (150, h - 24).
        float arrow = 12 * getResources().getDisplayMetrics().density;
        clip.reset();
        clip.moveTo(0, 0);
        clip.lineTo(w, 0);
        clip.lineTo(w, h);
        clip.lineTo(w / 2f + arrow, h);
        clip.lineTo(w / 2f, h - arrow);
        clip.lineTo(w / 2f - arrow, h);
        clip.lineTo(0, h);
        clip.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the clip from affecting anything drawn after the image.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
