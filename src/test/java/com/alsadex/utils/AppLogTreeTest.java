package com.alsadex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import timber.log.Timber;

/** The planted tree formats each message and hands it to the crash log; only warnings keep their exception. */
@RunWith(RobolectricTestRunner.class)
public class AppLogTreeTest {

    @After
    public void uproot() {
        Timber.uprootAll();
    }

    @Test
    public void formatsMessagesAndForwardsOnlyWarningExceptions() {
        // The Application plants one tree per start, and the test host starts it for every test.
        Timber.uprootAll();
        Timber.plant(new AppLogTree());
        RuntimeException failure = new RuntimeException("boom");

        Timber.d("Push Received: %s", "42");
        Timber.v(failure, "Error while trying to send %s", "push");
        Timber.w(failure, "Could not encode barcode");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CrashLog");
        assertEquals(4, logs.size());
        assertEquals("Push Received: 42", logs.get(0).msg);
        assertEquals("Error while trying to send push", logs.get(1).msg);
        assertEquals(null, logs.get(1).throwable);
        assertEquals("Could not encode barcode", logs.get(2).msg);
        assertEquals(failure, logs.get(3).throwable);
    }
}
