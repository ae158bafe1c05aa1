/*
 * Shows or hides a view by animating its height, setting the layout height on each frame and
 * requesting layout. expand grows the view from 0 to its natural measured height; collapse shrinks
 * it from its current measured height to 0 and then hides it.
 */
package com.alsadex.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens and closes a view by animating its height.
 */
public class ViewAnimationUtils {

    public static void expand(final View view, int durationMs) {
        // Measuring at the parent's exact width with an unbounded height gives the full wrapped
        // height even while the view is gone, so the parent must already have been laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // Setting the height to 0 before making the view visible keeps it from showing at full
        // size for one frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animate(view, durationMs, new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // For example, a 300 px target at 0.5 gives 150. On the last frame WRAP_CONTENT
                // replaces the fixed number, so the view can still resize with its content later.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }
        });
    }

    public static void collapse(final View view, int durationMs) {
        final int initialHeight = view.getMeasuredHeight();
        animate(view, durationMs, new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // For example, from 200 px at 0.25 the height is 200 - 50 = 150.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }
        });
    }

    private static void animate(View view, int durationMs, Animation animation) {
        animation.setDuration(durationMs);
        view.startAnimation(animation);
    }
}
