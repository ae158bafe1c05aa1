package com.alsadex.modules.analytics.screens;

import android.content.Context;

import com.alsadex.Application;

import analytics.AnalyticsEnd;

/**
 * Records the screens shown and the actions done in the open event, each under a category id and
 * a name, and hands them to the analytics end.
 */
public class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void trackScreen(String categoryId, String name) {
        AnalyticsEnd.send(Application.getInstance().getCurrentEventId(), "screen", categoryId, name);
    }

    public void trackEvent(String categoryId, String name) {
        AnalyticsEnd.send(Application.getInstance().getCurrentEventId(), "action", categoryId, name);
    }
}
