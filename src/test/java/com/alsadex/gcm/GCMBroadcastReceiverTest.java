/*
 * Sends push broadcasts to the application the way GCM delivers them, then checks the
 * notifications shown and what each one opens. push builds a receive intent with the app's
 * category and the payload keys the receiver reads. opened finds a shown notification by the push
 * id carried in its intent. An agenda push opens the appointment view in the main activity with
 * its room. A push with no target opens its module, with the element id as the dispatch target.
 * Both pushes are also kept in event 5's notification list.
 */
package com.alsadex.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alsadex.Application;
import com.alsadex.data.ModuleKeys;
import com.alsadex.models.PushNotification;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.myagendav4.MyAgendaV4ModuleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A received push becomes a notification that opens its target, and is kept for the notification centre. */
@RunWith(RobolectricTestRunner.class)
public class GCMBroadcastReceiverTest {

    private static Intent push(String id, String module, String target) {
        // All pushes share idtarget e1, event 5 and room r7; only id, module and target vary.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.alsadex.syt").putExtra("id", id).putExtra("module", module)
                .putExtra("idtarget", "e1").putExtra("title", "Keynote").putExtra("msge", "Moved to room 2")
                .putExtra("idevent", "5").putExtra("target", target).putExtra("roomId", "r7");
    }

    /** What the shown notification for this push id opens. */
    private static Intent opened(List<Notification> shown, String id) {
        for (Notification notification : shown) {
            // Each notification's content intent is unwrapped to the intent it would start, and
            // the push is read back from it under the key the receiver uses.
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            if (id.equals(((PushNotification) intent.getParcelableExtra("key_notitication")).getId())) {
                return intent;
            }
        }
        // Fails when no notification carries that id, rather than returning null.
        throw new AssertionError("no notification for " + id);
    }

    @Test
    public void aPushShowsANotificationThatOpensItsTarget() {
        Application app = Application.getInstance();
        // As GCM delivers a push: a broadcast that the manifest's receiver takes.
        app.sendBroadcast(push("p1", "myagendav4", "rdv"));
        app.sendBroadcast(push("p2", "lns", null));
        // Broadcasts are delivered on the main looper, so it is run until idle before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The two distinct ids give two notifications.
        assertEquals(2, shown.size());
        Intent rdv = opened(shown, "p1");
        assertEquals(GEMainActivity.class.getName(), rdv.getComponent().getClassName());
        assertEquals("key_dispatch_myagenda_v4", rdv.getAction());
        // Module myagendav4 with target rdv opens the appointment view and passes the room id
        // through.
        assertTrue(rdv.getBooleanExtra(MyAgendaV4ModuleFragment.KEY_SHOW_RDV, false));
        assertEquals("r7", rdv.getStringExtra(MyAgendaV4ModuleFragment.KEY_RDV_ROOM_ID));
        // The event id arrives as the string 5 in the push and leaves as a long extra.
        assertEquals(5, rdv.getLongExtra("key_event_id", 0));

        Intent element = opened(shown, "p2");
        assertEquals("key_dispatch_module", element.getAction());
        assertEquals("lns", element.getStringExtra("key_dispatch_module"));
        // The idtarget value becomes the dispatch target of the module intent.
        assertEquals("e1", element.getStringExtra("key_dispatch_target"));
        // Both pushes were kept for event 5.
        assertEquals(2, new ModuleKeys(5).getNotifications().size());
    }
}
