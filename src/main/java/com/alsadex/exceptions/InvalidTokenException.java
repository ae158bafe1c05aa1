/*
 * Signals a rejected auth token and, on construction, logs the user out of the current event by
 * clearing the user session, then the stored tokens, then the account.
 */
package com.alsadex.exceptions;

import com.alsadex.Application;
import com.alsadex.auth.AuthTokens;
import com.alsadex.auth.ProfileAuthHelper;
import timber.log.Timber;

public class InvalidTokenException extends RuntimeException {

    public InvalidTokenException() {
        Timber.d("Token is invalid");
        long eventId = Application.getInstance().getCurrentEventId();
        ProfileAuthHelper.clearUserSession(Application.getInstance(), eventId, Application.getInstance().getUserAccount(eventId));
        AuthTokens.clearTokens(eventId);
        ProfileAuthHelper.removeAccount2(eventId);
    }
}
