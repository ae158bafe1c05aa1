/*
 * Stores two pushes for event 42, gives the event an info row and marks it initialised, then opens
 * the main activity with the profile-messages action. It checks the notification centre: newest
 * push first, unread titles in bold, and a tap that sets the touched push's status. settle lets
 * work done off the main thread post its results back before each check.
 */
package com.alsadex.modules.notif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.data.EventAccessChecker;
import com.alsadex.data.ModuleKeys;
import com.alsadex.models.InfoEvent;
import com.alsadex.models.PushNotification;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.syt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;

/** The notification centre lists the event's stored pushes, the unread in bold, and a touch marks one read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

    private static final long EVENT = 42;

    /**
     * Each push gets the message "Message " followed by its id, and a date from the given epoch
     * milliseconds.
     */
    private static PushNotification push(String id, String title, long time) {
        PushNotification notification = new PushNotification();
        notification.setId(id);
        notification.setTitle(title);
        notification.setMessage("Message " + id);
        notification.setDate(new Date(time));
        return notification;
    }

    /**
     * Counts as bold only when the title is Spanned with exactly one StyleSpan, and that span's
     * style is BOLD.
     */
    private static boolean bold(ListView list, int position) {
        CharSequence title = ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getText();
        return title instanceof Spanned && ((Spanned) title).getSpans(0, title.length(), StyleSpan.class).length == 1
                && ((Spanned) title).getSpans(0, title.length(), StyleSpan.class)[0].getStyle() == Typeface.BOLD;
    }

    /** Lets the screen's loads, which run on the thread pool, come back to the main thread. */
    private static void settle() throws InterruptedException {
        // 25 rounds of a 20 ms real sleep plus 50 ms of looper time, about half a second in all.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void listsTheStoredNotificationsAndMarksOneRead() throws Exception {
        ModuleKeys keys = new ModuleKeys(EVENT);
        keys.saveNotification(push("n1", "Welcome", 1_600_000_000_000L));
        // n2 is 100 seconds newer than n1.
        keys.saveNotification(push("n2", "Keynote moved", 1_600_000_100_000L));
        Application.getInstance().getDaoSession(EVENT).getInfoEventDao().insert(new InfoEvent(String.valueOf(EVENT)));
        EventAccessChecker.getInstance().setInitialized(EVENT);
        GEMainActivity main = Robolectric.buildActivity(GEMainActivity.class, new Intent(Application.getInstance(), GEMainActivity.class)
                .setAction("key_dispatch_profile_messages").putExtra("key_event_id", EVENT)).setup().get();
        settle();

        Fragment centre = main.getSupportFragmentManager().findFragmentByTag(ModuleKeys.getNotificationsKey());
        assertTrue(centre instanceof NotificationCenterFragment);
        ListView list = (ListView) centre.getView().findViewById(R.id.plain_list);
        assertEquals(2, list.getAdapter().getCount());
        // The newer push is shown first.
        assertEquals("Keynote moved", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
        assertTrue(bold(list, 0));

        // Touches row 0, which is n2.
        list.performItemClick(list, 0, 0);
        settle();
        // Stored order puts n1 at index 0 and n2 at index 1, so the tapped n2 reads status 1 and
        // n1 keeps 0.
        assertEquals(1, keys.getNotifications().get(1).getStatus());
        assertEquals(0, keys.getNotifications().get(0).getStatus());
        // After the reload n2 is no longer bold, while n1 in row 1 still is.
        assertTrue(!bold(list, 0) && bold(list, 1));
    }
}
