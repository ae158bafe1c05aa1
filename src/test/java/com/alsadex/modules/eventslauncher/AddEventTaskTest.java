package com.alsadex.modules.eventslauncher;

import static org.junit.Assert.assertEquals;

import com.alsadex.Application;
import com.alsadex.data.EventsLauncherDispatcher;

import apistub.ApiStub;
import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J62: a code the API knows adds its event to the launcher; an unknown one reports the error. */
@RunWith(RobolectricTestRunner.class)
public class AddEventTaskTest {

    private static final long EVENT = 4242;

    private final List<Object> posted = new ArrayList<>();

    public void onEvent(AddEventTask.EventAddedEvent event) {
        posted.add(event);
    }

    public void onEvent(AddEventTask.AddEventErrorEvent event) {
        posted.add(event);
    }

    @Test
    public void knownCodeIsStoredAndUnknownCodeReported() throws Exception {
        ApiStub stub = ApiStub.start(0);
        EventBus.getDefault().register(this);
        try {
            Application.getInstance().setApiBaseUrl(stub.getBaseUrl());
            String code = "WINTER"; // an event code the stand-in knows
            EventsLauncherDispatcher launcher = new EventsLauncherDispatcher(EVENT, "el1");

            new AddEventTask(launcher, code, EVENT).run();
            new AddEventTask(launcher, "NO-SUCH-CODE", EVENT).run();

            assertEquals(1, launcher.getEventCount());
            assertEquals("el1", ((AddEventTask.EventAddedEvent) posted.get(0)).getEvent().getModuleId());
            assertEquals("Wrong code", ((AddEventTask.AddEventErrorEvent) posted.get(1)).getMessage());
        } finally {
            EventBus.getDefault().unregister(this);
            stub.stop();
        }
    }
}
