package com.alsadex.exceptions;

/**
 * The API's "missing_token": the call needs a token and got none.
 */
public class MissingTokenException extends GoomeoException {

    public MissingTokenException() {
        super("missing_token");
    }
}
