package com.alsadex.auth;

import com.alsadex.api.ApiClient;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collections;

import retrofit.client.Response;

/**
 * The profile calls of the event API: the signed-in user's profile, and new tokens for a refresh
 * token. A refused token throws the project's exception for the server's code
 * (ExpiredTokenException, InvalidTokenException, MissingTokenException...).
 */
public class AuthClient {

    private static final AuthClient INSTANCE = new AuthClient();

    public static AuthClient getInstance() {
        return INSTANCE;
    }

    /** The answer holds "structure" and "user", read as a stream by ProfileMapper. */
    public Response getProfile(long eventId) {
        return ApiClient.forEvent(eventId).getProfile(eventId);
    }

    /** "access_token" and "refresh_token" of the new pair. */
    public JsonNode refreshAccessToken(String refreshToken) {
        return ApiClient.create(null).refresh(Collections.singletonMap("refresh_token", refreshToken));
    }
}
