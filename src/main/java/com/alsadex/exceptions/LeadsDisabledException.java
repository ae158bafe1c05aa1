package com.alsadex.exceptions;

/**
 * The API's "leads_disabled", with the server's description as message.
 */
public class LeadsDisabledException extends GoomeoException {

    public LeadsDisabledException(String errorDesc) {
        super(errorDesc);
    }
}
