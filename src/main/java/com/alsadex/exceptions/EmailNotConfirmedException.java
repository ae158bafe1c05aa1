package com.alsadex.exceptions;

import com.alsadex.Application;
import com.alsadex.syt.R;

/**
 * The API's "email_not_confirmed"; its message tells the user.
 */
public class EmailNotConfirmedException extends GoomeoException {

    public EmailNotConfirmedException() {
        super(Application.getInstance().getString(R.string.email_not_confirmed));
    }
}
