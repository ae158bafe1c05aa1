/*
 * Lets JavaScript, under the name Tokens, read the current event's access token and ask for it to
 * be refreshed. Both methods answer through a single callback with the access token stored in
 * Application for the current event id. refreshToken first swaps the stored refresh token for new
 * tokens through AuthClient when one exists.
 */
package com.alsadex.modules.reactnative.nativemodule;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.fasterxml.jackson.databind.JsonNode;
import com.alsadex.Application;
import com.alsadex.auth.AuthClient;
import com.alsadex.exceptions.ExpiredTokenException;
import com.alsadex.exceptions.MissingTokenException;
import com.alsadex.exceptions.WrongCredentialsException;

import timber.log.Timber;

public class TokensModule extends ReactContextBaseJavaModule {

    public TokensModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Tokens";
    }

    @ReactMethod
    public void getAccessToken(Callback success) {
        String accessToken = null;

        try {
            // Any exception while reading the token is swallowed, so the callback receives null
            // instead of an error.
            accessToken = Application.getInstance().getAuthToken(Application.getInstance().getCurrentEventId());
        } catch (Exception e) {
        }

        success.invoke(accessToken);
    }

    @ReactMethod
    public void refreshToken(Callback success) {
        String refreshToken = Application.getInstance().getRefreshToken(Application.getInstance().getCurrentEventId());

        // A null or empty refresh token skips the refresh call, and the callback just gets the
        // stored access token.
        if (!TextUtils.isEmpty(refreshToken)) {
            try {
                // Keeps the checked NetworkErrorException catch below valid
                if (false) {
                    throw (NetworkErrorException) null;
                }
                JsonNode node = AuthClient.getInstance().refreshAccessToken(refreshToken);
                // Storing happens only after both fields are read. If either access_token or
                // refresh_token is missing, get returns null and asText throws. The generic catch
                // logs that and the old tokens stay in place.
                if (node != null) {
                    String accessToken = node.get("access_token").asText();
                    String refreshToken2 = node.get("refresh_token").asText();
                    Application.getInstance().setProfileAuthToken(Application.getInstance().getCurrentEventId(), accessToken);
                    Application.getInstance().setProfileRefreshToken(Application.getInstance().getCurrentEventId(), refreshToken2);
                }
            } catch (ExpiredTokenException | WrongCredentialsException | MissingTokenException e) {
                // Expired, wrong or missing credentials are logged at debug level only, and the
                // method still answers with the stored token.
                Timber.d(e, "RefreshToken error");
            } catch (NetworkErrorException e) {

            } catch (Exception e) {
                Timber.e(e, "Exception ");
            }
        }

        // Reached after a successful refresh, a skipped refresh or any caught failure. JS gets the
        // new token only when both were stored, otherwise the previously stored one.
        success.invoke(Application.getInstance().getAuthToken(Application.getInstance().getCurrentEventId()));
    }
}
