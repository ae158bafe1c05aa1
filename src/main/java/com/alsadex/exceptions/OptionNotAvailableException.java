package com.alsadex.exceptions;

/**
 * A device option (such as GPS) that cannot be queried on this device.
 */
public class OptionNotAvailableException extends Exception {

    public OptionNotAvailableException() {
        super();
    }
}
