package com.alsadex.common.events.auth;

/**
 * Bus event: the profile sign-in succeeded.
 */
public class LoginSuccessEvent {
}
