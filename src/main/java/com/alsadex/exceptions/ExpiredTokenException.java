package com.alsadex.exceptions;

/**
 * The API's "expired_token": the access token must be refreshed.
 */
public class ExpiredTokenException extends GoomeoException {

    public ExpiredTokenException() {
        super("expired_token");
    }
}
