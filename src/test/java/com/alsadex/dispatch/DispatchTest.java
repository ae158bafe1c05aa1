/*
 * Drives PushDispatcher and NfcDispatcher for event 5 and checks the intents they start on the
 * application. The intents are read from Robolectric's record of started activities. seed stores
 * one LNS entity, with id e1 and unik u1 in module exhibitors, so a push or tag naming it resolves
 * to that entity. A push naming an element opens that element, and a push naming only a module
 * opens the module. An NFC tag is dispatched only once the event has an info row and is marked
 * initialized.
 */
package com.alsadex.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alsadex.Application;
import com.alsadex.data.EventAccessChecker;
import com.alsadex.models.InfoEvent;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.PushNotification;
import com.alsadex.modules.basic.GEMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A push or an NFC tag opens a module's element, or the module, in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

    /**
     * Every dispatcher and DAO here uses this event id.
     */
    private static final long EVENT = 5;
    private Application app;

    @Before
    public void seed() {
        app = Application.getInstance();
        LnsEntity entity = new LnsEntity();
        entity.setId("e1");
        entity.setIdModule("exhibitors");
        entity.setUnik("u1");
        entity.setName("Acme");
        app.getDaoSession(EVENT).getLnsEntityDao().insert(entity);
    }

    /**
     * Target may be null, in which case the push names only a module.
     */
    private static PushNotification push(String module, String target) {
        PushNotification push = new PushNotification();
        push.setModule(module);
        push.setTarget(target);
        return push;
    }

    private Intent started() {
        // Pops the next activity started on the application, or null when none was started since
        // the last call.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpensEntity(Intent intent) {
        // An entity opens in the main activity with the LNS dispatch action, its module id and its
        // unik rather than its id.
        assertEquals(GEMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("key_dispatch_lns", intent.getAction());
        assertEquals("exhibitors", intent.getStringExtra("key_lns_module_id"));
        assertEquals("u1", intent.getStringExtra("key_entity_unik"));
    }

    @Test
    public void aPushOpensItsElementElseItsModule() {
        // The push names the entity by id e1, yet the intent carries unik u1, so the dispatcher
        // looked the row up.
        assertTrue(new PushDispatcher(app, EVENT).dispatch(push("lns", "e1")));
        assertOpensEntity(started());

        // With no target the module itself opens, and the event id rides along as a long extra.
        assertTrue(new PushDispatcher(app, EVENT).dispatch(push("myVisit", null)));
        Intent module = started();
        assertEquals("key_dispatch_module", module.getAction());
        assertEquals("myVisit", module.getStringExtra("key_dispatch_module"));
        assertEquals(EVENT, module.getLongExtra("key_event_id", 0));
    }

    @Test
    public void anNfcTagOfAnOpenEventOpensItsElement() {
        String tag = "https://app.newhost.example/5?gemodule=lns&gedata=u1";
        // Before the event is set up the tag is refused and nothing is started.
        assertFalse(new NfcDispatcher(app).dispatch(tag, NfcDispatcher.NfcDataType.TYPE_URI));
        assertNull(started());

        // The event was downloaded and set up, as the splash leaves it.
        app.getDaoSession(EVENT).getInfoEventDao().insert(new InfoEvent(String.valueOf(EVENT)));
        // With both the info row and the initialized mark in place, the tag's gedata value u1
        // resolves to the seeded entity.
        EventAccessChecker.getInstance().setInitialized(EVENT);
        assertTrue(new NfcDispatcher(app).dispatch(tag, NfcDispatcher.NfcDataType.TYPE_URI));
        Intent element = started();
        assertOpensEntity(element);
        // The key_nfc flag marks the intent as coming from a tag.
        assertTrue(element.getBooleanExtra("key_nfc", false));
    }
}
