/*
 * Drives the shared Application instance through sequences of event openings and push-state
 * changes and checks the values each sequence must leave behind.
 */
package com.alsadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules behind going back between events and behind push (un)registration. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    private final Application app = Application.getInstance();

    @Test
    public void backLeadsToTheEventEachOneWasOpenedFrom() {
        // Opening 1, 2 and 3 in turn makes the previous event 2. Reopening 2 brings back 1, 2's
        // own parent. Event 1 has no parent (0), and the root of 3 is 1, returned as a string.
        app.setCurrentEvent(1);
        app.setCurrentEvent(2);
        app.setCurrentEvent(3);
        assertEquals(2, app.getLastEventId());

        app.setCurrentEvent(2);
        assertEquals(1, app.getLastEventId());
        assertEquals(0, app.getParentEventId(1));
        assertEquals("1", app.getRootEventId(3));
    }

    @Test
    public void theRootEndsWhereEventsReopenedFromEachOtherCloseACircle() throws Exception {
        app.setCurrentEvent(1);
        app.setCurrentEvent(2);
        app.setCurrentEvent(3);
        app.setCurrentEvent(1);
        app.setCurrentEvent(4);
        String[] root = new String[1];
        // The search runs on a daemon thread with a 20 s wait, so a walk that never ends fails the
        // assertion with root still null instead of hanging the run.
        Thread search = new Thread(() -> root[0] = app.getRootEventId(4));
        search.setDaemon(true);
        search.start();
        search.join(20000);
        assertEquals("2", root[0]);
    }

    @Test
    public void pushFollowsTheEventsNotificationSetting() {
        // With no registration id, the event needs registering. Once it is registered with
        // notifications on, nothing is pending. Turning the preference off calls for
        // unregistering. Clearing the id then makes the state and the setting agree again.
        assertTrue(app.needsPushRegistration(5));
        assertTrue(app.hasPushSettingChanged(5));

        app.setPushRegistrationId("reg", 5);
        assertFalse(app.needsPushRegistration(5));
        assertFalse(app.shouldUnregisterPush(5));

        app.getPreferences().edit().putBoolean("notif_status_5", false).apply();
        assertTrue(app.hasPushSettingChanged(5));
        assertTrue(app.shouldUnregisterPush(5));
        assertFalse(app.needsPushRegistration(5));

        app.setPushRegistrationId(null, 5);
        assertFalse(app.hasPushSettingChanged(5));
    }
}
