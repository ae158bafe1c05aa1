/*
 * Runs the events launcher against a local ApiStub. One event is stored for module el1 through
 * EventsLauncherDispatcher before the list fragment opens in GEMainActivity. Two codes are then
 * submitted: the first must bring a "Wrong code" toast and the second must add an event. Clicking
 * the first row must start the splash for event 77. Results arrive after requests to the stub, so
 * the test alternates real sleeps with main looper time until the list or toast changes.
 */
package com.alsadex.modules.eventslauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alsadex.Application;
import com.alsadex.data.EventsLauncherDispatcher;
import com.alsadex.models.EventsLauncherModule;
import com.alsadex.models.ExternalEvent;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.start.splash.SplashActivity;
import com.alsadex.syt.R;
import com.alsadex.testing.OpenedEvent;

import apistub.ApiStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The events launcher lists its module's events, adds one by code (an unknown code is reported), and opens a chosen event's splash. */
@RunWith(RobolectricTestRunner.class)
public class EventsListFragmentTest {

    private static final long EVENT = 4242;

    /**
     * Each round sleeps 10 ms of real time and advances the looper 50 ms, for at most 3000 rounds,
     * about 30 s of sleep. It returns silently on timeout; the caller's assertion then fails.
     */
    private static void idleUntil(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 3000 && list.getAdapter().getCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void listsTheEventsAddsOneByCodeAndOpensTheChosenSplash() throws Exception {
        ApiStub stub = ApiStub.start(0);
        try {
            // Points API calls at the stub before any screen sends one; the base URL is read from
            // the stub, not fixed.
            Application.getInstance().setApiBaseUrl(stub.getBaseUrl());
            Application.getInstance().getDaoSession(EVENT).getEventsLauncherModuleDao().insertOrReplace(new EventsLauncherModule("el1", "Events", true));
            ExternalEvent listed = new ExternalEvent(77L);
            listed.setName("Summit");
            listed.setModuleId("el1");
            // Stored before the activity opens, so the list starts with one row.
            new EventsLauncherDispatcher(EVENT, "el1").addEvent(listed);

            OpenedEvent.grant(EVENT);
            GEMainActivity activity = Robolectric.buildActivity(GEMainActivity.class, new Intent().putExtra("key_event_id", EVENT)).setup().get();
            activity.tryDispatchModule(EventsLauncherDispatcher.getEventsListKey(), "el1", null, false);
            shadowOf(Looper.getMainLooper()).idle();
            EventsListFragment fragment = (EventsListFragment) activity.getSupportFragmentManager().findFragmentById(activity.getResourceFragment());
            ListView list = (ListView) fragment.getView().findViewById(R.id.listView_events);
            idleUntil(list, 1);
            assertEquals(1, list.getAdapter().getCount());

            EditText code = (EditText) fragment.getView().findViewById(R.id.edittext_event_code);
            code.setText("NO-SUCH-CODE");
            fragment.getView().findViewById(R.id.button_add_event).performClick();
            // Same polling as idleUntil, but waits for any toast to appear.
            for (int i = 0; i < 3000 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());

            code.setText("WINTER");
            fragment.getView().findViewById(R.id.button_add_event).performClick();
            idleUntil(list, 2);
            assertEquals(2, list.getAdapter().getCount());
            // The second event is stored too, not only shown: the dispatcher counts two.
            assertEquals(2, new EventsLauncherDispatcher(EVENT, "el1").getEventCount());

            // Row 0 is the event stored first, id 77, whose id the splash intent must carry.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Intent splash = shadowOf(activity).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
            assertEquals(77L, splash.getLongExtra("key_event_id", 0));
        } finally {
            stub.stop();
        }
    }
}
