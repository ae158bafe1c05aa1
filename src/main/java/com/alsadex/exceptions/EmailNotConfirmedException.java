package com.alsadex.exceptions;

/**
 * The API's "email_not_confirmed".
 */
public class EmailNotConfirmedException extends GoomeoException {

    public EmailNotConfirmedException() {
        super("email_not_confirmed");
    }
}
