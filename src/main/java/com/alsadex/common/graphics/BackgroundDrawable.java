package com.alsadex.common.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A view background that can cross-fade to another drawable: the next one is drawn over the
 * current one with an alpha that grows from 0 to full over the given time, then replaces it.
 */
public class BackgroundDrawable extends Drawable {

    private Drawable current;
    private Drawable next;
    private long fadeStart;
    private int fadeDuration;
    private int alpha = 255;

    public BackgroundDrawable(Drawable current) {
        this.current = current;
    }

    /** Fades next in over durationMs. A fade still running ends at once, at its own target. */
    public void crossfadeTo(Drawable next, int durationMs) {
        if (this.next != null) {
            current = this.next;
        }
        this.next = next;
        next.setBounds(getBounds());
        fadeStart = SystemClock.uptimeMillis();
        fadeDuration = durationMs;
        invalidateSelf();
    }

    public void crossFadeTo(Drawable next, int durationMs) {
        crossfadeTo(next, durationMs);
    }

    @Override
    public void draw(Canvas canvas) {
        float progress = 1f;
        if (next != null && fadeDuration > 0) {
            progress = Math.min(1f, (SystemClock.uptimeMillis() - fadeStart) / (float) fadeDuration);
        }
        if (next != null && progress >= 1f) {
            current = next;
            next = null;
        }
        current.setAlpha(alpha);
        current.draw(canvas);
        if (next != null) {
            next.setAlpha((int) (alpha * progress));
            next.draw(canvas);
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        current.setBounds(bounds);
        if (next != null) {
            next.setBounds(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        current.setColorFilter(colorFilter);
        if (next != null) {
            next.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
