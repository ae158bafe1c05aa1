package com.alsadex.services;

import android.app.IntentService;
import android.content.Intent;

import timber.log.Timber;

/**
 * Keeps an opened event's content current: loads it again when the server holds a newer version.
 */
public class DownloaderService extends IntentService {

    public DownloaderService() {
        super("DownloaderService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long eventId = intent.getLongExtra("key_event_id", 0);
        try {
            MultipleInitUpdateIntentService.updateIfNewer(eventId);
        } catch (RuntimeException e) {
            Timber.w(e, "Content of event %d not updated", eventId);
        }
    }
}
