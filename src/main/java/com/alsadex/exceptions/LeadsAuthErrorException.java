package com.alsadex.exceptions;

/**
 * The API's "leads_auth_error", with the server's description as message.
 */
public class LeadsAuthErrorException extends GoomeoException {

    public LeadsAuthErrorException(String errorDesc) {
        super(errorDesc);
    }
}
