package com.alsadex.exceptions;

/**
 * The API's "leads_licence_used", with the server's description as message.
 */
public class LeadsLicenceUsedException extends GoomeoException {

    public LeadsLicenceUsedException(String errorDesc) {
        super(errorDesc);
    }
}
