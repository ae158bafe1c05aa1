package com.alsadex.auth;

/**
 * What creating an account for an event needs: the event, and what to show in the login form.
 */
public interface AuthOptions {

    long getEventId();

    String getHintLogin();

    String getHintPassword();
}
