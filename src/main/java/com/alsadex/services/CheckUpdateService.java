package com.alsadex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alsadex.Application;
import com.alsadex.api.ApiClient;
import com.alsadex.common.events.sync.SyncRequestEvent;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * Asks the server for the event's content version; a newer one than the stored content posts
 * SyncRequestEvent, on which the main screen starts the update its settings allow.
 */
public class CheckUpdateService extends IntentService {

    public CheckUpdateService() {
        super("CheckUpdateService");
    }

    public static void start(Context context, long eventId) {
        context.startService(new Intent(context, CheckUpdateService.class).putExtra("key_event_id", eventId));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long eventId = intent.getLongExtra("key_event_id", 0);
        Application app = Application.getInstance();
        app.getPreferences().edit().putLong("last_update_check_" + eventId, System.currentTimeMillis()).apply();
        try {
            int version = ApiClient.forEvent(eventId).getVersion(eventId).path("version").asInt();
            if (version > app.getPreferences().getInt("event_version_" + eventId, 0)) {
                EventBus.getDefault().post(new SyncRequestEvent(eventId));
            }
        } catch (RuntimeException e) {
            Timber.w(e, "Update check of event %d failed", eventId);
        }
    }
}
