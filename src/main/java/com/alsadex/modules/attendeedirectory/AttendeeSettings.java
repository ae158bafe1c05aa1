package com.alsadex.modules.attendeedirectory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alsadex.Application;
import com.alsadex.syt.R;

/**
 * The user's choice for an event's attendee directory: whether to be listed in it. Completed once
 * the user answered the prompt.
 */
public class AttendeeSettings {

    private final long eventId;

    private AttendeeSettings(long eventId) {
        this.eventId = eventId;
    }

    public static AttendeeSettings load(long eventId) {
        return new AttendeeSettings(eventId);
    }

    /** The user answered whether to be listed. */
    public boolean isCompleted() {
        return Application.getInstance().getPreferences().contains("attendee_visible_" + eventId);
    }

    /** Asks whether to be listed in the directory, and keeps the answer. */
    public static void prompt(Activity activity, final long eventId) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Application.getInstance().getPreferences().edit()
                        .putBoolean("attendee_visible_" + eventId, which == DialogInterface.BUTTON_POSITIVE).apply();
            }
        };
        new AlertDialog.Builder(activity).setMessage(R.string.attendee_settings_prompt)
                .setPositiveButton(R.string.yes, answer).setNegativeButton(R.string.no, answer).show();
    }
}
