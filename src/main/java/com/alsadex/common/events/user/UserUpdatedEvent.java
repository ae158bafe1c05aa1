package com.alsadex.common.events.user;

/**
 * Bus event: the signed-in user changed.
 */
public class UserUpdatedEvent {
}
