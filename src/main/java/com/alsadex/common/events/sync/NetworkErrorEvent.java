package com.alsadex.common.events.sync;

/**
 * Bus event: a network error to show the user.
 */
public class NetworkErrorEvent {

    public final String title;
    public final String message;

    public NetworkErrorEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
