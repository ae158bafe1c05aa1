/*
 * Handles uncaught exceptions by scheduling a relaunch of the splash screen and then exiting the
 * process. If the previous crash was recorded less than three seconds earlier, it passes the crash
 * to the handler that was the default when this one was built instead. The crash time is saved
 * before the check, so the next crash is compared against this one.
 */
package com.alsadex.exceptions;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alsadex.Application;
import com.alsadex.modules.start.splash.SplashActivity;

public class CrashRestartHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashRestartHandler() {
        // Captures whichever handler is the default at construction time; crashes that fall inside
        // the three-second window are forwarded to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Application.onCrash();
        long tCurrent = System.currentTimeMillis();
        long tLastCrash = Application.getInstance().getLastCrashTime();

        // Save the date of the crash.
        Application.getInstance().saveCrashTime();

        if (tCurrent - tLastCrash > 3000) {
            // Last crash was longer than 3s ago. Restart the App.
            Intent intent = new Intent(Application.getInstance(), SplashActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(Application.getInstance(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager am = (AlarmManager) Application.getInstance().getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.ELAPSED_REALTIME, 15000, pendingIntent);
            // Ends the process with status 2; the one-shot alarm set just above is what brings the
            // splash screen back.
            System.exit(2);
        } else {
            defaultHandler.uncaughtException(thread, ex);
        }

    }
}
