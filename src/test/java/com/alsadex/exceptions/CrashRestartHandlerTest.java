/*
 * Checks CrashRestartHandler's two paths, with a recording default handler installed before the
 * handler is built. When a crash time was just saved, the crash goes to that default handler and
 * no alarm is set. Otherwise the handler schedules the splash screen through AlarmManager and ends
 * the process with status 2. The test catches that exit with a security manager whose exit check
 * throws. The default handler and the security manager are both restored afterwards.
 */
package com.alsadex.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.alsadex.Application;
import com.alsadex.modules.start.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** A crash restarts the app through the splash screen, unless the last crash was under 3 s ago. */
@RunWith(RobolectricTestRunner.class)
public class CrashRestartHandlerTest {

    /**
     * Crashes the handler passed on to the default handler.
     */
    private final List<Throwable> handedOn = new ArrayList<>();
    /**
     * Captured when the test instance is created, before handler() replaces it, so restore can put
     * it back.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Thrown from checkExit to stop System.exit and carry its status back to the test. It extends
     * SecurityException because that is what checkExit may throw.
     */
    private static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    private CrashRestartHandler handler() {
        // Installed first: the handler built on the next line is expected to hand crashes to this
        // recording handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        return new CrashRestartHandler();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) Application.getInstance().getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void aCrashSoonAfterTheLastGoesToTheDefaultHandler() {
        CrashRestartHandler handler = handler();
        // Saving the crash time now puts this crash inside the window.
        Application.getInstance().saveCrashTime();
        RuntimeException crash = new RuntimeException("again");

        handler.uncaughtException(Thread.currentThread(), crash);

        assertEquals(1, handedOn.size());
        assertEquals(crash, handedOn.get(0));
        // No restart is scheduled on this path.
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    @SuppressWarnings("removal")
    public void aLaterCrashSchedulesTheSplashAndEndsTheProcess() {
        CrashRestartHandler handler = handler();
        SecurityManager security = System.getSecurityManager();
        // checkPermission allows everything, so installing the manager and the rest of the handler
        // run unhindered; only exit is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new RuntimeException("first"));
            // Reached only if the handler returns without exiting.
            fail("the process should end");
        } catch (Exit exit) {
            assertEquals(2, exit.status);
        } finally {
            // Restored in finally so a failing assertion leaves no exit-blocking manager behind.
            System.setSecurityManager(security);
        }

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The restart alarm uses elapsed-realtime time, and its pending intent starts the splash.
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // On this path the crash is not passed to the default handler.
        assertEquals(0, handedOn.size());
    }
}
