package com.alsadex.common.graphics;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

/** Shared interpolators for the app's animations. */
public final class InterpolatorHolder {

    /** Starts fast and slows down to the end. */
    public static final TimeInterpolator DEFAULT = new DecelerateInterpolator();

    private InterpolatorHolder() {
    }
}
