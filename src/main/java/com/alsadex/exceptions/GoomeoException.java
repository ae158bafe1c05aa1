package com.alsadex.exceptions;

/**
 * The app's own exception: every error the API reports (see ExceptionFactory) is one, and its
 * message is meant for the user.
 */
public class GoomeoException extends RuntimeException {

    public GoomeoException() {
        super();
    }

    public GoomeoException(String message) {
        super(message);
    }
}
