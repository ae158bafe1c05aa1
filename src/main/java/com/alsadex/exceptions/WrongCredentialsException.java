/*
 * Its message is the API's code string rather than localized user text.
 */
package com.alsadex.exceptions;

/**
 * The API's "invalid_event_or_credentials".
 */
public class WrongCredentialsException extends GoomeoException {

    public WrongCredentialsException() {
        super("invalid_event_or_credentials");
    }
}
