package com.alsadex.common.events.user;

/**
 * Bus event: the user's profile was changed on the server.
 */
public class ProfileUpdatedEvent {
}
