/*
 * Shows attendee directory messages through the PlainListFragment flow. createModel builds the
 * event's model, onLoadResult picks a header from the arguments before passing the result to the
 * parent, and getRows turns each message into a title and body row.
 */
package com.alsadex.modules.attendeedirectory;

import android.os.Bundle;

import com.alsadex.backgrounds.styles.PlainTheme;
import com.alsadex.data.AttendeeDirectoryModuleKey;
import com.alsadex.models.PushNotification;
import com.alsadex.modules.notif.PlainListFragment;
import com.alsadex.syt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's attendee messages (the pushes of the attendee directory, newest first), under a
 * header saying what was asked: the invitations or one room.
 */
public class AttendeeDirectoryMessagesFragment extends PlainListFragment<AttendeeDirectoryModuleKey, PlainTheme> {

    /**
     * Argument keys read in onLoadResult, where KEY_SHOW_ROOM wins if both flags are true.
     */
    public static final String KEY_SHOW_INVITATIONS = "key_show_invitations";
    public static final String KEY_SHOW_ROOM = "key_show_room";
    public static final String KEY_ROOM_ID = "key_room_id";

    public static AttendeeDirectoryMessagesFragment newInstance(Bundle args) {
        AttendeeDirectoryMessagesFragment fragment = new AttendeeDirectoryMessagesFragment();
        // Copies the bundle, so later changes to the caller's args do not reach the fragment.
        fragment.setArguments(new Bundle(args));
        return fragment;
    }

    @Override
    protected PlainTheme createTheme() {
        return PlainTheme.getSharedInstance();
    }

    @Override
    protected AttendeeDirectoryModuleKey createModel() {
        return new AttendeeDirectoryModuleKey(getEventId());
    }

    @Override
    protected String getHeaderTitle() {
        return getModuleTitle(getActivity(), getEventId(), AttendeeDirectoryModuleKey.getKey(), R.string.attendee_messages);
    }

    @Override
    protected void onLoadResult(Object result) {
        Bundle args = getSafeArguments();
        if (args.getBoolean(KEY_SHOW_ROOM)) {
            // A missing room id shows as an empty string rather than the word null.
            setHeader(getString(R.string.attendee_room, args.getString(KEY_ROOM_ID, "")));
        } else if (args.getBoolean(KEY_SHOW_INVITATIONS)) {
            setHeader(getString(R.string.attendee_invitations));
        }
        // With neither flag set, the header keeps whatever it had before.
        super.onLoadResult(result);
    }

    @Override
    protected List<CharSequence[]> getRows() {
        List<CharSequence[]> rows = new ArrayList<>();
        // One row per message in the model's order, and an empty model gives an empty list.
        for (PushNotification message : getModel().getMessages()) {
            rows.add(new CharSequence[] { message.getTitle(), message.getMessage() });
        }
        return rows;
    }
}
