/*
 * Each call to create() builds a new Retrofit adapter, so an EventApi keeps the token it was built
 * with: forEvent reads the token from Application's preferences at that moment, and a later
 * sign-in needs a new EventApi. Every request passes the interceptor, which adds headers. Every
 * failure passes handleError, which reads the error body as JSON.
 */
package com.alsadex.api;

import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.exceptions.ExceptionFactory;
import com.alsadex.utils.DeviceUtils;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.JacksonConverter;

/**
 * Builds the event API on Application.getApiBaseUrl(). Each request carries the device id and, for
 * an event, the profile's token; a refused call throws what ExceptionFactory makes of the server's
 * error code, else the RetrofitError.
 */
public class ApiClient {

    /**
     * The Retrofit converter and the error parsing share this mapper. Unknown JSON properties are
     * skipped, so extra server fields do not fail a read.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** The API with the token of the event's signed-in profile, if any. */
    public static EventApi forEvent(long eventId) {
        // When signed out the token is null, and create() then sends no Authorization header.
        return create(Application.getInstance().getAuthToken(eventId));
    }

    /**
     * The endpoint is read here, at build time, so setApiBaseUrl affects only clients built after
     * it.
     */
    public static EventApi create(final String token) {
        return new RestAdapter.Builder()
                .setEndpoint(Application.getApiBaseUrl())
                .setConverter(new JacksonConverter(MAPPER))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("X-Device-Id", DeviceUtils.getDeviceId());
                        // isEmpty covers both null, as AuthClient's refresh passes, and an empty
                        // token.
                        if (!TextUtils.isEmpty(token)) {
                            request.addHeader("Authorization", "Bearer " + token);
                        }
                    }
                })
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        // A failure with no usable JSON body, such as a network error without a
                        // response, keeps its own RetrofitError.
                        Throwable mapped = fromError(cause);
                        return mapped != null ? mapped : cause;
                    }
                })
                .build().create(EventApi.class);
    }

    /**
     * Returns null when there is no response, no body, or a body that does not parse as JSON.
     * Missing fields are passed on as null. Example: status 403 with body
     * {"error":"e","error_description":"d"} gives fromServerError(403, "e", "d", null).
     */
    private static Throwable fromError(RetrofitError cause) {
        Response response = cause.getResponse();
        if (response == null || response.getBody() == null) {
            return null;
        }
        JsonNode error;
        try (InputStream in = response.getBody().in()) {
            error = MAPPER.readTree(in);
        } catch (Exception e) {
            return null;
        }
        return error == null ? null : ExceptionFactory.fromServerError(response.getStatus(), error.path("error").asText(null),
                error.path("error_description").asText(null), error.get("data"));
    }
}
