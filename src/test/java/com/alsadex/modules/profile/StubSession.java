package com.alsadex.modules.profile;

import com.alsadex.Application;
import com.alsadex.services.MultipleInitUpdateIntentService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import apistub.ApiStub;

import static org.robolectric.Shadows.shadowOf;

/** The event API stand-in for the profile and React Native tests, with the seed's event 4242. */
public final class StubSession {

    public static final long EVENT = 4242;

    private StubSession() {
    }

    /** Starts the stand-in and downloads its event 4242 as the app does on first start. */
    public static ApiStub start() throws Exception {
        ApiStub stub = ApiStub.start(0);
        Application.setApiBaseUrl(stub.getBaseUrl());
        Application.getInstance().setCurrentEvent(EVENT);
        Robolectric.buildIntentService(MultipleInitUpdateIntentService.class,
                new Intent().putExtra("key_event_id", EVENT).putExtra("key_isinit", true)).create().handleIntent();
        return stub;
    }

    /** Calls the stand-in over HTTP (the test's own side, not the app's client). */
    public static JsonNode call(ApiStub stub, String method, String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(stub.getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new ObjectMapper().readTree(connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream());
    }

    /** Signs the seed's confirmed user in on the stand-in and hands the app its tokens. */
    public static JsonNode signInAda(ApiStub stub) throws Exception {
        JsonNode tokens = call(stub, "POST", "/events/4242/signin", null, "{\"email\":\"ada@example.org\",\"password\":\"secret42\"}");
        Application.getInstance().setProfileAuthToken(EVENT, tokens.get("access_token").asText());
        Application.getInstance().setProfileRefreshToken(EVENT, tokens.get("refresh_token").asText());
        return tokens;
    }

    /** Runs the services the app started and the main looper until the condition holds (5 s at most). */
    @SuppressWarnings("unchecked")
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Class<?> service = started.getComponent() == null ? Object.class : Class.forName(started.getComponent().getClassName());
                if (android.app.IntentService.class.isAssignableFrom(service)) {
                    Robolectric.buildIntentService((Class<android.app.IntentService>) service, started).create().handleIntent();
                }
            }
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met");
    }
}
