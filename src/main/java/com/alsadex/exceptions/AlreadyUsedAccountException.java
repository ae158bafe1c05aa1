/*
 * Its message is the bare error code, not a localized text.
 */
package com.alsadex.exceptions;

/**
 * The API's "login_already_used".
 */
public class AlreadyUsedAccountException extends GoomeoException {

    public AlreadyUsedAccountException() {
        super("login_already_used");
    }
}
