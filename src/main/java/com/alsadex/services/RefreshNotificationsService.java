/*
 * Runs on the IntentService worker thread: refresh queues an intent carrying only the event id,
 * and onHandleIntent reads the notifications already stored for that event, fetches the server's
 * list, converts each JSON node to a PushNotification and saves those whose id is not among the
 * stored ones. EventNotification is posted on the default EventBus only after the loop finishes.
 * Any RuntimeException along the way is logged and skips that post.
 */
package com.alsadex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alsadex.api.ApiClient;
import com.alsadex.common.events.notification.EventNotification;
import com.alsadex.data.ModuleKeys;
import com.alsadex.models.PushNotification;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * Fetches the event's notifications from the server and keeps the ones not yet known (ModuleKeys),
 * then posts EventNotification so that the unread counts load again.
 */
public class RefreshNotificationsService extends IntentService {

    public RefreshNotificationsService() {
        super("RefreshNotificationsService");
    }

    public static void refresh(Context context, long eventId, boolean userRefresh) {
        context.startService(new Intent(context, RefreshNotificationsService.class).putExtra("key_event_id", eventId));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long eventId = intent.getLongExtra("key_event_id", 0);
        ModuleKeys keys = new ModuleKeys(eventId);
        try {
            // The stored list is read once, before the loop, so two nodes in one response that
            // share a new id are both passed to saveNotification.
            List<PushNotification> known = keys.getNotifications();
            for (JsonNode node : ApiClient.forEvent(eventId).getNotifications(eventId)) {
                PushNotification notification = ApiClient.MAPPER.convertValue(node, PushNotification.class);
                if (!contains(known, notification.getId())) {
                    keys.saveNotification(notification);
                }
            }
            EventBus.getDefault().post(new EventNotification(eventId));
        } catch (RuntimeException e) {
            Timber.w(e, "Notifications of event %d not refreshed", eventId);
        }
    }

    /**
     * Linear scan by id. A stored notification with a null id never matches, and a null id
     * argument matches nothing because String.equals(null) is false.
     */
    private static boolean contains(List<PushNotification> notifications, String id) {
        for (PushNotification notification : notifications) {
            if (notification.getId() != null && notification.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
