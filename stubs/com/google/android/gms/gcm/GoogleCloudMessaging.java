package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Cloud Messaging (not served on Maven Central, and its service can't be
 * reached here): a local registrar. register hands out one registration id per app install and
 * sender, kept until unregister.
 */
public class GoogleCloudMessaging {

    private final SharedPreferences registrations;

    private GoogleCloudMessaging(Context context) {
        this.registrations = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        String key = "regid_" + String.join(",", senderIds);
        String regId = registrations.getString(key, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            registrations.edit().clear().putString(key, regId).apply();
        }
        return regId;
    }

    public void unregister() throws IOException {
        registrations.edit().clear().apply();
    }
}
