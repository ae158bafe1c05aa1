package com.alsadex.modules.notif;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alsadex.modules.attendeedirectory.AttendeeDirectoryMessagesFragment;

/**
 * Builds the notification centre, or the attendee messages when a push asked for invitations or
 * a room.
 */
public class NotificationCenterFactory {

    public static Fragment create(long eventId) {
        return NotificationCenterFragment.newInstance(eventId);
    }

    public static Fragment createFromBundle(long eventId, Bundle extras) {
        if (extras != null && (extras.getBoolean(AttendeeDirectoryMessagesFragment.KEY_SHOW_INVITATIONS)
                || extras.getBoolean(AttendeeDirectoryMessagesFragment.KEY_SHOW_ROOM))) {
            return AttendeeDirectoryMessagesFragment.newInstance(extras);
        }
        return create(eventId);
    }
}
