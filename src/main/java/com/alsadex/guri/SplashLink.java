package com.alsadex.guri;

import android.net.Uri;

/**
 * A link that shows a splash image: path "splash", query "duration" (seconds, 1 when absent),
 * "image" (its URL), "tap" (the link a tap opens) and "complete" (the link opened at the end).
 * It opens the splash screen, which reads these through {@link #getParams()}.
 */
public class SplashLink extends GUriHandler {

    static final String SPLASH_ACTIVITY = "com.alsadex.modules.start.splash.SplashActivity";

    SplashLink(long event, Uri uri) {
        super(event, uri);
    }

    public Params getParams() {
        Long duration = toLong(query("duration"));
        return new Params(duration != null ? duration : 1L, query("complete"), query("tap"), query("image"));
    }

    @Override
    String getActivityName() {
        return SPLASH_ACTIVITY;
    }

    @Override
    boolean isComplete() {
        return true;
    }

    /** The splash has no screen of the main activity. */
    @Override
    public boolean handle(Callback callback) {
        return false;
    }

    public static class Params {
        private final long durationSeconds;
        private final String actionComplete;
        private final String actionTap;
        private final String imageUrl;

        Params(long durationSeconds, String actionComplete, String actionTap, String imageUrl) {
            this.durationSeconds = durationSeconds;
            this.actionComplete = actionComplete;
            this.actionTap = actionTap;
            this.imageUrl = imageUrl;
        }

        public long getDurationSeconds() {
            return durationSeconds;
        }

        public String getActionComplete() {
            return actionComplete;
        }

        public String getActionTap() {
            return actionTap;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
