/*
 * Records in the app's shared preferences, under one key per event, that the photobooth's terms
 * were accepted.
 */
package com.alsadex.modules.photobooth;

import com.alsadex.Application;

/**
 * Remembers, per event, that the visitor accepted the photobooth's terms.
 */
public class PhotoboothManager {

    /**
     * For example, event 42 uses photobooth_cgu_accepted_42.
     */
    private static String key(long eventId) {
        return "photobooth_cgu_accepted_" + eventId;
    }

    public static boolean isCguAccepted(long eventId) {
        return Application.getInstance().getPreferences().getBoolean(key(eventId), false);
    }

    public static void setCguAccepted(long eventId) {
        // Only ever stores true. apply() writes asynchronously.
        Application.getInstance().getPreferences().edit().putBoolean(key(eventId), true).apply();
    }
}
