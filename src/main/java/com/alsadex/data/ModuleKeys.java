package com.alsadex.data;

import com.alsadex.Application;
import com.alsadex.common.ui.views.homebar.HomeBar;
import com.alsadex.models.PushNotification;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The notifications module: its key, and the push notifications an event received, kept as JSON
 * with the event's preferences. A notification's status is 0 while unread and 1 once read.
 */
public class ModuleKeys {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final long eventId;

    public ModuleKeys(long eventId) {
        this.eventId = eventId;
    }

    /** The module that shows the notifications. */
    public static String getNotificationsKey() {
        return HomeBar.NOTIFICATIONS_MODULE;
    }

    /** Where a push that names no module leads. */
    public static String getDefaultModule() {
        return getNotificationsKey();
    }

    /** The module key of the notifications' home button. */
    public static String getModuleKey() {
        return getNotificationsKey();
    }

    public List<PushNotification> getNotifications() {
        String json = Application.getInstance().getPreferences().getString(preferenceKey(), null);
        if (json != null) {
            try {
                return MAPPER.readValue(json, new TypeReference<List<PushNotification>>() { });
            } catch (IOException e) {
                Timber.e(e, "Cannot read the notifications of event %d", eventId);
            }
        }
        return new ArrayList<>();
    }

    /** Keeps the notification, replacing one with the same id. */
    public void saveNotification(PushNotification notification) {
        List<PushNotification> notifications = getNotifications();
        int index = indexOf(notifications, notification.getId());
        if (index < 0) {
            notifications.add(notification);
        } else {
            notifications.set(index, notification);
        }
        save(notifications);
    }

    public void markAsRead(PushNotification notification) {
        List<PushNotification> notifications = getNotifications();
        int index = indexOf(notifications, notification.getId());
        if (index >= 0) {
            notifications.get(index).setStatus(1);
            save(notifications);
        }
    }

    private static int indexOf(List<PushNotification> notifications, String id) {
        for (int i = 0; i < notifications.size(); i++) {
            if (id != null && id.equals(notifications.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private void save(List<PushNotification> notifications) {
        try {
            Application.getInstance().getPreferences().edit().putString(preferenceKey(), MAPPER.writeValueAsString(notifications)).apply();
        } catch (IOException e) {
            Timber.e(e, "Cannot keep the notifications of event %d", eventId);
        }
    }

    private String preferenceKey() {
        return "notifications_" + eventId;
    }
}
