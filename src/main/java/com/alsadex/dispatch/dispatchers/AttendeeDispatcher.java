package com.alsadex.dispatch.dispatchers;

import android.os.Bundle;

import com.alsadex.modules.attendeedirectory.AttendeeDirectoryMessagesFragment;
import com.alsadex.modules.basic.GEMainActivity;

/**
 * Opens the attendee messages in GEMainActivity: all of them, the invitations, or one room. The
 * id given at construction is whatever the link named (event, invitation or room); each call
 * takes what it opens.
 */
public class AttendeeDispatcher {

    private final GEMainActivity activity;

    public AttendeeDispatcher(GEMainActivity activity, long id) {
        this.activity = activity;
    }

    public boolean dispatchMessages(String attendeeModuleId) {
        return open(new Bundle());
    }

    public boolean dispatchInvitation(long invitationId) {
        Bundle args = new Bundle();
        args.putBoolean(AttendeeDirectoryMessagesFragment.KEY_SHOW_INVITATIONS, true);
        return open(args);
    }

    public boolean dispatchRoom(long roomId, String roomUnik) {
        Bundle args = new Bundle();
        args.putBoolean(AttendeeDirectoryMessagesFragment.KEY_SHOW_ROOM, true);
        args.putString(AttendeeDirectoryMessagesFragment.KEY_ROOM_ID, String.valueOf(roomId));
        return open(args);
    }

    private boolean open(Bundle args) {
        activity.addFragment(AttendeeDirectoryMessagesFragment.newInstance(args), "profile_profile_messages");
        return true;
    }
}
