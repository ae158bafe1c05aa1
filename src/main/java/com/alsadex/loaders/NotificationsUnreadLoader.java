package com.alsadex.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.alsadex.data.ModuleKeys;
import com.alsadex.models.PushNotification;

/**
 * Counts the event's unread notifications for the top bar's mark. No message store is kept on
 * the device, so the messages count is 0.
 */
public class NotificationsUnreadLoader extends AsyncTaskLoader<UnreadCount> {

    private final long eventId;

    public NotificationsUnreadLoader(Context context, long eventId) {
        super(context);
        this.eventId = eventId;
    }

    @Override
    public UnreadCount loadInBackground() {
        int unread = 0;
        for (PushNotification notification : new ModuleKeys(eventId).getNotifications()) {
            if (notification.getStatus() == 0) {
                unread++;
            }
        }
        return new UnreadCount(0, unread);
    }
}
