package com.alsadex.exceptions;

/**
 * The API's "unknown_event": no event has the given id or code.
 */
public class UnknownEventException extends GoomeoException {

    public UnknownEventException() {
        super("unknown_event");
    }
}
