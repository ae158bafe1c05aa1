/*
 * Collects the event's stored push notifications whose module is this directory's key into one
 * static list shared by every instance, tagged with the event it was read for. load replaces the
 * list, getMessages hands out copies only to instances of that event, and clear empties it.
 */
package com.alsadex.data;

import com.alsadex.Application;
import com.alsadex.models.PushNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendee directory module: its key, and the user's attendee messages, the event's stored
 * pushes of this module. What was read stays in memory until {@link #clear()} (at logout).
 */
public class AttendeeDirectoryModuleKey extends AuthParams {

    private static final List<PushNotification> messages = new ArrayList<>();
    /**
     * -1 means the list belongs to no event.
     */
    private static long messagesEventId = -1;

    public AttendeeDirectoryModuleKey() {
        this(Application.getInstance().getCurrentEventId());
    }

    public AttendeeDirectoryModuleKey(long eventId) {
        super(eventId);
    }

    public static String getKey() {
        return "attendeedirectory";
    }

    public static String getModuleKey() {
        return getKey();
    }

    @Override
    public void load() {
        List<PushNotification> read = new ArrayList<>();
        for (PushNotification notification : new ModuleKeys(eventId).getNotifications()) {
            if (getKey().equals(notification.getModule())) {
                // Inserting at the front reverses the read order: notifications read as A, B, C
                // are kept as C, B, A.
                read.add(0, notification);
            }
        }
        // The list is built outside the lock and swapped in whole, so a reader never sees it half
        // filled.
        synchronized (messages) {
            messages.clear();
            messages.addAll(read);
            messagesEventId = eventId;
        }
    }

    public List<PushNotification> getMessages() {
        synchronized (messages) {
            // A copy, so callers cannot change the shared list; it is empty when the list was read
            // for another event.
            return messagesEventId == eventId ? new ArrayList<>(messages) : new ArrayList<PushNotification>();
        }
    }

    public void clear() {
        synchronized (messages) {
            messages.clear();
            messagesEventId = -1;
        }
    }
}
