package com.alsadex.common.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * The home menu list, drawn over a background image that Picasso loads into it. As the list
 * scrolls by up to its own height, the image blurs from blurMin to blurMax and a dark veil over it
 * goes from opacityMin to opacityMax. A size change asks the listener to load the image again.
 */
public class ModernDesignListView extends ListView implements Target {

    public interface OnSizeChangedListener {
        /** Load the background at the list's new measured size. */
        void loadBackgroundImage();
    }

    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect bounds = new Rect();
    private OnSizeChangedListener onSizeChangedListener;
    private float opacityMin, opacityMax, blurMin, blurMax;
    private Bitmap image;
    private Bitmap blurred;

    public ModernDesignListView(Context context) {
        this(context, null);
    }

    public ModernDesignListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.onSizeChangedListener = listener;
    }

    public void setOpacityAndBlur(float opacityMin, float opacityMax, float blurMin, float blurMax) {
        this.opacityMin = opacityMin;
        this.opacityMax = opacityMax;
        this.blurMin = blurMin;
        this.blurMax = blurMax;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null && w > 0 && h > 0) {
            onSizeChangedListener.loadBackgroundImage();
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        image = bitmap;
        // A small copy drawn stretched is the blurred image.
        blurred = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 16), Math.max(1, bitmap.getHeight() / 16), true);
        invalidate();
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    /** 0 at the top of the list, 1 once it has scrolled by its own height or more. */
    float getScrollFraction() {
        View first = getChildAt(0);
        if (first == null || getHeight() == 0) {
            return 0f;
        }
        float scrolled = getFirstVisiblePosition() * first.getHeight() - first.getTop();
        return Math.min(1f, scrolled / getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            float f = getScrollFraction();
            float blur = blurMin + (blurMax - blurMin) * f;
            float opacity = opacityMin + (opacityMax - opacityMin) * f;
            bounds.set(0, 0, getWidth(), getHeight());
            imagePaint.setAlpha(255);
            canvas.drawBitmap(image, null, bounds, imagePaint);
            imagePaint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, blur))));
            canvas.drawBitmap(blurred, null, bounds, imagePaint);
            canvas.drawColor(Color.argb((int) (255 * Math.max(0f, Math.min(1f, opacity))), 0, 0, 0));
        }
        super.onDraw(canvas);
    }
}
