package com.alsadex.exceptions;

/**
 * The API's "leads_mode_unexists", with the server's description as message.
 */
public class LeadsModeUnexistsException extends GoomeoException {

    public LeadsModeUnexistsException(String errorDesc) {
        super(errorDesc);
    }
}
