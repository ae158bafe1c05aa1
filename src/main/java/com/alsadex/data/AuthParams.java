package com.alsadex.data;

import com.alsadex.auth.AuthOptions;

/**
 * The base of every fragment's model: the event it reads, the module it shows (if any), and what
 * signing in to that event offers. {@link #load()} reads the model's data before a screen binds it.
 */
public abstract class AuthParams implements AuthOptions {

    protected long eventId;

    protected AuthParams() {
    }

    protected AuthParams(long eventId) {
        this.eventId = eventId;
    }

    /** The sign-in options of an event: eventId is the event, accountEventId the one whose account signs in. */
    public static AuthParams create(long eventId, long accountEventId) {
        return new AuthParams(accountEventId) {
        };
    }

    @Override
    public long getEventId() {
        return eventId;
    }

    public String getModuleId() {
        return null;
    }

    /** Reads what the model shows; the fragment calls it before binding. */
    public void load() {
    }

    @Override
    public String getHintLogin() {
        return null;
    }

    @Override
    public String getHintPassword() {
        return null;
    }
}
