/*
 * Each start method queues an intent whose action names the flow, "confirm" or "signin".
 * onHandleIntent builds a request body from the extras and calls the matching endpoint through
 * ApiClient.create(null). It reads access_token and refresh_token from the reply. After the
 * account is saved, it asks MultipleInitUpdateIntentService.refreshProfile to load the profile and
 * then posts LoginSuccessEvent. Every caught failure becomes a SignInUpResultEvent, so a
 * subscriber learns of both outcomes on the bus.
 */
package com.alsadex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alsadex.api.ApiClient;
import com.alsadex.auth.ProfileAuthHelper;
import com.alsadex.common.events.auth.LoginSuccessEvent;
import com.alsadex.exceptions.WrongCredentialsException;
import com.alsadex.syt.R;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;

/**
 * Signs the profile in (or confirms a new account with its code) on the event's server. Success
 * keeps the account and its tokens (ProfileAuthHelper.saveAccount), maps the profile and posts
 * LoginSuccessEvent; a refusal posts SignInUpResultEvent with the message to show.
 */
public class SignInUpService extends IntentService {

    /** Bus event: the sign-in or confirmation failed; message is for the user. */
    public static class SignInUpResultEvent {
        public String message;

        public SignInUpResultEvent(String message) {
            this.message = message;
        }
    }

    public SignInUpService() {
        super("SignInUpService");
    }

    public static void startSignIn(Context context, long eventId, String email, String password, String organisatorStringId, String participantStringId) {
        context.startService(new Intent(context, SignInUpService.class).setAction("signin").putExtra("key_event_id", eventId)
                .putExtra("login", email).putExtra("password", password)
                .putExtra("organisator_id", organisatorStringId).putExtra("participant_id", participantStringId));
    }

    public static void sendConfirmationCode(Context context, long eventId, String login, String password, String code) {
        context.startService(new Intent(context, SignInUpService.class).setAction("confirm").putExtra("key_event_id", eventId)
                .putExtra("login", login).putExtra("password", password).putExtra("code", code));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long eventId = intent.getLongExtra("key_event_id", 0);
        String login = intent.getStringExtra("login");
        String password = intent.getStringExtra("password");
        Map<String, String> body = new HashMap<>();
        body.put("password", password);
        try {
            JsonNode tokens;
            // Any action other than "confirm", including none, takes the sign-in path.
            if ("confirm".equals(intent.getAction())) {
                // Confirmation sends the login under "login" together with the code. Sign-in sends
                // the same value under "email" together with the organiser and participant ids.
                // The password goes into both bodies.
                body.put("login", login);
                body.put("code", intent.getStringExtra("code"));
                tokens = ApiClient.create(null).confirm(eventId, body);
            } else {
                body.put("email", login);
                body.put("organisator_id", intent.getStringExtra("organisator_id"));
                body.put("participant_id", intent.getStringExtra("participant_id"));
                tokens = ApiClient.create(null).signIn(eventId, body);
            }
            // path() returns a missing node rather than null for an absent key, so asText() gives
            // text instead of throwing, and the account is saved even then.
            ProfileAuthHelper.saveAccount(this, login, password, tokens.path("access_token").asText(), tokens.path("refresh_token").asText(), eventId);
            MultipleInitUpdateIntentService.refreshProfile(eventId);
            EventBus.getDefault().post(new LoginSuccessEvent());
        } catch (RetrofitError e) {
            EventBus.getDefault().post(new SignInUpResultEvent(getString(R.string.error_network_small)));
        } catch (WrongCredentialsException e) {
            EventBus.getDefault().post(new SignInUpResultEvent(getString(R.string.password_wrong)));
        } catch (RuntimeException e) {
            EventBus.getDefault().post(new SignInUpResultEvent(e.getMessage() != null ? e.getMessage() : getString(R.string.error)));
        }
    }
}
