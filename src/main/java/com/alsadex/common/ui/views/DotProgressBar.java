/*
 * Draws DOTS circles across the padded width, and onDraw picks the filled ones from progress, max,
 * ended and the indeterminate runner. setIndeterminate(true) starts a repeating animator that
 * moves runningDot and redraws. stopAnimation, setIndeterminate(false), resetState and detaching
 * from the window cancel it. collapse and expand fade through the view's property animator, and
 * each cancels a pending fade first.
 */
package com.alsadex.common.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An event download's progress as a row of dots: the share of filled dots is progress / max, all
 * of them once ended. In indeterminate mode one filled dot runs along the row. collapse hides the
 * row and expand shows it, fading when asked to animate.
 */
public class DotProgressBar extends View {

    /**
     * Both the filled-dot count and the running dot's range derive from this.
     */
    private static final int DOTS = 10;
    private static final int FADE_MS = 300;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;
    private boolean indeterminate;
    private boolean ended;
    private int runningDot;
    private ValueAnimator runner;

    public DotProgressBar(Context context) {
        this(context, null);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(Color.WHITE);
        emptyPaint.setColor(0x55FFFFFF);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..max at the time of the call: with max 100, 150 becomes 100 and -5 becomes
        // 0. So set max first, because a later setMax does not re-clamp.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    /** Back to an empty, shown, determinate bar with no animation, for a recycled row. */
    public void resetState() {
        stopAnimation();
        // Cancels a pending collapse fade, whose end action would otherwise hide the reset row.
        animate().cancel();
        indeterminate = false;
        ended = false;
        progress = 0;
        setAlpha(1f);
        setVisibility(VISIBLE);
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (!indeterminate) {
            stopAnimation();
        } else if (runner == null) {
            // Values 0 to DOTS - 1 over one second, repeating, so the lit dot steps through 0..9
            // every second.
            runner = ValueAnimator.ofInt(0, DOTS - 1);
            runner.setDuration(1000);
            runner.setRepeatCount(ValueAnimator.INFINITE);
            runner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    runningDot = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            runner.start();
        }
        invalidate();
    }

    public boolean isIndeterminateMode() {
        return indeterminate;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
        invalidate();
    }

    /** Stops the running dot; the mode stays as it is. */
    public void stopAnimation() {
        if (runner != null) {
            runner.cancel();
            runner = null;
        }
    }

    public void collapse(boolean animate) {
        // Stops a running expand fade so it cannot raise the alpha again after this.
        animate().cancel();
        if (!animate) {
            setVisibility(GONE);
            return;
        }
        // The view keeps its place in the layout until the fade ends, then drops out of it.
        animate().alpha(0f).setDuration(FADE_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }

    public void expand(boolean animate) {
        animate().cancel();
        // Only a hidden bar restarts from alpha 0. A visible one fades from its current alpha, for
        // example halfway through a collapse.
        if (getVisibility() != VISIBLE) {
            setAlpha(animate ? 0f : 1f);
            setVisibility(VISIBLE);
        }
        if (animate) {
            animate().alpha(1f).setDuration(FADE_MS);
        } else {
            setAlpha(1f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The runner repeats forever, so it is cancelled when the view leaves the window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOTS;
        // Example: content of 200 by 30 px gives step 20 and radius min(20, 30) / 2 * 0.8 = 8, so
        // neighbouring dots do not touch.
        float radius = Math.min(step, getHeight() - getPaddingTop() - getPaddingBottom()) / 2f * 0.8f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Integer division rounds down: progress 45 of 100 fills 4 dots and 99 fills 9. A max of 0
        // or less fills none, and ended fills all 10 whatever the progress.
        int filled = ended ? DOTS : max > 0 ? progress * DOTS / max : 0;
        for (int i = 0; i < DOTS; i++) {
            // Ended overrides indeterminate mode. In indeterminate mode without a runner, for
            // example after stopAnimation, no dot is lit.
            boolean on = indeterminate && !ended ? (runner != null && i == runningDot) : i < filled;
            canvas.drawCircle(getPaddingLeft() + step * (i + 0.5f), cy, radius, on ? filledPaint : emptyPaint);
        }
    }
}
