/*
 * The message is the raw code, not text translated for users.
 */
package com.alsadex.exceptions;

/**
 * The API's "locked_user".
 */
public class LockedAccountException extends GoomeoException {

    public LockedAccountException() {
        super("locked_user");
    }
}
