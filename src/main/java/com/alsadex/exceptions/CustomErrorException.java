package com.alsadex.exceptions;

/**
 * The API's "custom_error": the server's description is the text to show the user.
 */
public class CustomErrorException extends GoomeoException {

    public CustomErrorException(String errorDesc) {
        super(errorDesc);
    }
}
