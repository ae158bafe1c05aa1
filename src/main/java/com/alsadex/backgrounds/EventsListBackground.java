/*
 * Gives the events list screen the application name as its title and a fixed drawable resource as
 * its background.
 */
package com.alsadex.backgrounds;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.syt.R;
import com.squareup.picasso.Target;

public class EventsListBackground extends DesignTheme {
    private static EventsListBackground instance;

    /**
     * Returns the application name.
     */
    @Override
    public String getTitle() {
        return Application.getInstance().getString(R.string.application_name);
    }

    public static void resetInstance() {
        instance = null;
    }

    @Override
    public void applyBackground(View view, Context context, Target picassoTarget) {
        view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.events_list_fragment_background));
    }
}
