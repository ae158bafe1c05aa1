package com.alsadex.exceptions;

/**
 * The API's "server_error", with the server's description as message.
 */
public class LeadsServerErrorException extends GoomeoException {

    public LeadsServerErrorException(String errorDesc) {
        super(errorDesc);
    }
}
