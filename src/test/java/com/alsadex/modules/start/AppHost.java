package com.alsadex.modules.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alsadex.Application;
import com.alsadex.modules.gdpr.GDPRFragment;
import com.alsadex.modules.start.splash.SplashActivity;
import com.alsadex.syt.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the device's part in a run of the app under Robolectric: starts the event API stand-in and
 * points the app at it, launches an activity as the launcher does, then, until the app settles,
 * runs the main looper and the services and activities that the app starts, and reports each new
 * screen (the top activity and its shown fragments).
 */
public class AppHost {

    public interface ScreenListener {
        void onScreen(Activity activity, List<String> fragments);
    }

    private static apistub.ApiStub server;

    /** The event API stand-in the app talks to. */
    public static apistub.ApiStub getServer() {
        return server;
    }

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** The intents of the activities started, in order. */
    public final List<Intent> started = new ArrayList<>();
    private final ScreenListener listener;
    private String screen = "";

    public AppHost(ScreenListener listener) throws java.io.IOException {
        this.listener = listener;
        // A crash in one of the app's threads is printed: the app's restart handler would end the host's process.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        if (server == null) {
            server = apistub.ApiStub.start(0); // the event API stand-in, on a free port
        }
        Application.setApiBaseUrl(server.getBaseUrl());
    }

    /** Starts the activity that the intent names and runs the app until it settles; returns the top activity. */
    public Activity launch(Intent intent) throws Exception {
        start(intent);
        settle();
        return current();
    }

    /**
     * Answers the first start's consent gates as the user would: accepts the event's disclaimer, or ticks
     * and validates its GDPR text. Returns what was answered, or null when no such gate is shown.
     */
    public String answerConsent() throws Exception {
        Activity activity = current();
        if (!(activity instanceof SplashActivity)) {
            return null;
        }
        SplashActivity splash = (SplashActivity) activity;
        Fragment gate = splash.getSupportFragmentManager().findFragmentByTag("passwordDialog");
        Dialog dialog = gate instanceof DialogFragment ? ((DialogFragment) gate).getDialog() : null;
        GDPRFragment gdpr = (GDPRFragment) splash.getSupportFragmentManager().findFragmentById(R.id.gdpr_fragment);
        String answer = null;
        if (dialog instanceof AlertDialog && dialog.isShowing() && dialog.findViewById(R.id.passwd) == null) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            answer = "accepted the disclaimer";
        } else if (gdpr.isGdprVisible()) {
            gdpr.agreementCheckBox.setChecked(true);
            gdpr.validateButton.performClick();
            answer = "ticked and validated the GDPR text";
        }
        if (answer != null) {
            System.out.println("user: " + answer);
            settle();
        }
        return answer;
    }

    public Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Runs until nothing new happened for 2 s and no timer or service is at work (one minute at most). */
    public void settle() throws Exception {
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            boolean busy = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (next.getComponent() == null) {
                    System.out.println("service for another app: " + next);
                    continue;
                }
                Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next).create().startCommand(0, i);
                busy = true;
            }
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                start(next);
                busy = true;
            }
            quiet = report() || busy || working() ? 0 : quiet + 1;
        }
    }

    /** A timer with a task to run (its thread waits for a time), a service's thread running, or an image being fetched. */
    private static boolean working() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.getState() == Thread.State.TIMED_WAITING
                    || thread.getName().startsWith("IntentService[") && thread.getState() == Thread.State.RUNNABLE
                    || thread.getName().startsWith("Picasso-") && !thread.getName().matches("Picasso-(Idle|Dispatcher|Stats|refQueue)")) {
                return true;
            }
        }
        return false;
    }

    private void start(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("handed to another app: " + intent);
            return;
        }
        ActivityController<? extends Activity> top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        if (top != null) {
            top.pause();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        started.add(intent);
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
        // A floating activity (a dialog) leaves the one below it paused; any other stops it.
        if (top != null && !next.get().getWindow().isFloating()) {
            top.stop();
            if (top.get().isFinishing()) {
                activities.remove(top.destroy());
            }
        }
        activities.add(next);
    }

    private boolean report() {
        Activity activity = current();
        if (activity != null && activity.isFinishing() && activities.size() > 1) {
            activities.remove(activities.size() - 1).pause().stop().destroy();
            if (activity.getWindow().isFloating()) {
                // The activity below a dialog, only paused, gets the dialog's result and comes back.
                shadowOf(current()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                activities.get(activities.size() - 1).resume();
            }
            activity = current();
        }
        List<String> fragments = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isAdded() && !fragment.isHidden() && (fragment.getView() == null || fragment.getView().getVisibility() == View.VISIBLE)) {
                    fragments.add(fragment.getClass().getSimpleName() + (fragment.getTag() == null ? "" : " (" + fragment.getTag() + ")"));
                }
            }
        }
        String now = activity == null ? "" : activity.getClass().getSimpleName() + fragments;
        if (now.equals(screen)) {
            return false;
        }
        screen = now;
        listener.onScreen(activity, fragments);
        return true;
    }
}
