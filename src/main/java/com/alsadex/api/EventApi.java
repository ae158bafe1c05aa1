/*
 * Retrofit 1 interface whose methods all return values rather than taking callbacks, so each call
 * blocks its thread until the server answers. The {id} segment takes the event id given. Calls
 * that return Response hand over the raw body for the caller to read. Calls that return JsonNode
 * are parsed by ApiClient's Jackson converter.
 */
package com.alsadex.api;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.mime.TypedInput;

/**
 * The event API's calls, as stubs/apistub/PROTOCOL.md writes them. Built by ApiClient, which adds
 * the device id and the user's token to each request.
 */
public interface EventApi {

    /**
     * Response rather than a parsed type, so the caller reads the event's content from the body
     * itself.
     */
    @GET("/events/{id}")
    Response getEvent(@Path("id") long eventId);

    @GET("/events/{id}/version")
    JsonNode getVersion(@Path("id") long eventId);

    @POST("/events/{id}/signin")
    JsonNode signIn(@Path("id") long eventId, @Body Map<String, String> credentials);

    @POST("/events/{id}/confirm")
    JsonNode confirm(@Path("id") long eventId, @Body Map<String, String> credentials);

    /**
     * No event in the path. AuthClient calls it on a client built without a token, with body
     * {"refresh_token": ...}.
     */
    @POST("/auth/refresh")
    JsonNode refresh(@Body Map<String, String> refreshToken);

    @GET("/events/{id}/profile")
    Response getProfile(@Path("id") long eventId);

    /**
     * A TypedInput body is sent as its own bytes and mime type, without the JSON converter.
     */
    @PUT("/events/{id}/profile/picture")
    JsonNode setPicture(@Path("id") long eventId, @Body TypedInput picture);

    @DELETE("/events/{id}/profile/picture")
    JsonNode deletePicture(@Path("id") long eventId);

    @GET("/events/{id}/external/{code}")
    JsonNode getExternalEvent(@Path("id") long eventId, @Path("code") String code);

    /**
     * PushApi sends {"registration_id": id}.
     */
    @PUT("/events/{id}/push")
    JsonNode registerPush(@Path("id") long eventId, @Body Map<String, String> registration);

    @DELETE("/events/{id}/push")
    JsonNode unregisterPush(@Path("id") long eventId);

    /**
     * Addressed by vote id, not by event.
     */
    @POST("/votes/{vote}")
    JsonNode vote(@Path("vote") String voteId, @Body Map<String, String> empty);

    @POST("/events/{id}/leads/encounters")
    JsonNode sendEncounters(@Path("id") long eventId, @Body JsonNode encounters);

    @POST("/events/{id}/leads/tracks")
    JsonNode track(@Path("id") long eventId, @Body Map<String, String> track);

    /**
     * The job's JSON is sent as the request body.
     */
    @POST("/events/{id}/jobs")
    JsonNode postJob(@Path("id") long eventId, @Body JsonNode job);

    @GET("/events/{id}/notifications")
    JsonNode getNotifications(@Path("id") long eventId);

    @GET("/events/{id}/modules/{module}/feed")
    JsonNode getFeed(@Path("id") long eventId, @Path("module") String moduleId);

    @GET("/events/{id}/modules/{module}/lights")
    JsonNode getLights(@Path("id") long eventId, @Path("module") String moduleId);
}
