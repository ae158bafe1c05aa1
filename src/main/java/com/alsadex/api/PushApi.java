package com.alsadex.api;

import java.util.Collections;

/**
 * The event's push registration of this device on the server (see GcmRegisterService).
 */
public class PushApi {

    private final long eventId;

    public PushApi(long eventId) {
        this.eventId = eventId;
    }

    public void registerPushId(String registrationId) {
        ApiClient.forEvent(eventId).registerPush(eventId, Collections.singletonMap("registration_id", registrationId));
    }

    public void unregisterPush() {
        ApiClient.forEvent(eventId).unregisterPush(eventId);
    }
}
