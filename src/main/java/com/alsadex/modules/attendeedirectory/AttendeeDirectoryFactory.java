package com.alsadex.modules.attendeedirectory;

import android.support.v4.app.Fragment;

import com.alsadex.modules.lns.list.LnsListFragment;

/**
 * The attendee directory: the attendees are the entities of the directory's module, listed as an
 * LNS list.
 */
public class AttendeeDirectoryFactory {

    public static Fragment create(long eventId, String moduleId) {
        return LnsListFragment.newInstance(moduleId, null, false);
    }
}
