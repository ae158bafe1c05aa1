/*
 * Stores pushes through ModuleKeys for events 3 and 4 and counts the unread ones with
 * NotificationsUnreadLoader. The loader's work is run synchronously through loadInBackground. A
 * push saved again under the same id replaces the kept one, and markAsRead finds a push by its id.
 */
package com.alsadex.loaders;

import static org.junit.Assert.assertEquals;

import com.alsadex.Application;
import com.alsadex.data.ModuleKeys;
import com.alsadex.models.PushNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The top bar's unread mark: notifications kept per event, unread until opened. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsUnreadLoaderTest {

    /**
     * Every push gets the same date and status; only the id and title vary.
     */
    private static PushNotification push(String id, String title) {
        PushNotification notification = new PushNotification();
        notification.setId(id);
        notification.setStatus(0);
        notification.setTitle(title);
        notification.setDate(new Date(1_600_000_000_000L));
        return notification;
    }

    private static int unread(long eventId) {
        // Runs the loader's background work directly on the calling thread.
        return new NotificationsUnreadLoader(Application.getInstance(), eventId).loadInBackground().getUnread();
    }

    @Test
    public void countsTheEventsUnreadNotifications() {
        ModuleKeys keys = new ModuleKeys(3);
        keys.saveNotification(push("n1", "Welcome"));
        keys.saveNotification(push("n2", "Keynote moved"));
        // The same push received twice is kept once.
        keys.saveNotification(push("n2", "Keynote moved again"));
        new ModuleKeys(4).saveNotification(push("n3", "Other event"));
        assertEquals(2, unread(3));
        // The replacement keeps n2 second, after n1, now with the newer title.
        assertEquals("Keynote moved again", keys.getNotifications().get(1).getTitle());

        // A push carrying only the id n1, with a null title, is enough to mark n1 read.
        keys.markAsRead(push("n1", null));
        assertEquals(1, unread(3));
        // Event 4's count is untouched by event 3's read marks.
        assertEquals(1, unread(4));
    }
}
