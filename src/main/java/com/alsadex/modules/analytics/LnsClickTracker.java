package com.alsadex.modules.analytics;

import analytics.AnalyticsEnd;

/**
 * Records what the user opens and taps in an event (modules, lists, splash, routes, photos) and
 * hands each hit to the analytics end.
 */
public class LnsClickTracker {

    private static final LnsClickTracker INSTANCE = new LnsClickTracker();

    public static LnsClickTracker getInstance() {
        return INSTANCE;
    }

    /** A module shown, with what it shows (category, sort type, sort field) when it is a list. */
    public void track(long eventId, String moduleId, String... details) {
        String[] values = new String[details.length + 1];
        values[0] = moduleId;
        System.arraycopy(details, 0, values, 1, details.length);
        AnalyticsEnd.send(eventId, "module", values);
    }

    public void trackClick(long eventId, String moduleId) {
        track(eventId, moduleId);
    }

    public void trackModuleView(long eventId, String moduleId) {
        track(eventId, moduleId);
    }

    public void logModuleView(long eventId, String moduleId) {
        track(eventId, moduleId);
    }

    public void trackSplashDisplay(long eventId, String url) {
        AnalyticsEnd.send(eventId, "splash_display", url);
    }

    public void trackSplashClick(long eventId, String url) {
        AnalyticsEnd.send(eventId, "splash_click", url);
    }

    public void trackRouteClick(long eventId, String startId, String destinationId) {
        AnalyticsEnd.send(eventId, "route", startId, destinationId);
    }

    public void trackPhotoSaved(long eventId, String moduleId, String front, String layer) {
        AnalyticsEnd.send(eventId, "photo_saved", moduleId, front, layer);
    }

    public void trackPhotoShared(long eventId, String moduleId, String front, String layer) {
        AnalyticsEnd.send(eventId, "photo_shared", moduleId, front, layer);
    }

    public void trackCguAnswer(long eventId, String moduleId, boolean accepted) {
        AnalyticsEnd.send(eventId, "cgu", moduleId, String.valueOf(accepted));
    }
}
