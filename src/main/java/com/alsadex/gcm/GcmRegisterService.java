/*
 * Runs on the IntentService worker thread to register or unregister the device for push messages
 * for one event. It stops early when the event id extra is missing or 0, or when there is no
 * network, and then asks the Application whether registration or unregistration is due.
 * Registration obtains a GCM id, sends it to the backend, and stores it only if both steps
 * succeed. Unregistration asks GCM and then the backend to forget the device, and clears the
 * stored id only on success.
 */
package com.alsadex.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.alsadex.Application;
import com.alsadex.utils.NetworkUtils;

import timber.log.Timber;

import java.io.IOException;

import retrofit.RetrofitError;

public class GcmRegisterService extends IntentService {
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public GcmRegisterService() {
        super("GcmRegisterService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long eventId = intent.getLongExtra("key_event_id", 0);

        Timber.d("Called GcmRegisterService with eventID %d", eventId);

        if (eventId == 0) {
            Timber.d("Cannot register push with eventID = 0");
            return;
        }

        if(!NetworkUtils.isNetworkAvailable()) {
            Timber.d("GcmRegisterService No network");
            return;
        }

        // Registration is checked first, so when both conditions hold, only registration runs.
        if (((Application)getApplicationContext()).needsPushRegistration(eventId)) {
            registerDevice(eventId);
        } else if (((Application)getApplicationContext()).shouldUnregisterPush(eventId)) {
            unregisterDevice(eventId);
        } else {
            Timber.d("GcmRegisterService called but nothing to do");
        }

    }

    private void registerDevice(final long eventId) {
        Timber.d("Launching GCM registration");

        // Trigger registration to Google

        String regId = null;

        try {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            // register blocks on the network, which is allowed here because onHandleIntent runs
            // off the main thread.
            regId = gcm.register(SENDER_ID);
        } catch (IOException e) {
            Timber.i(e, "Error while registering Push");
        }

        if (TextUtils.isEmpty(regId)) {
            // Nothing to do here - we cannot register to GCM
            Timber.d("GCM Registration ID null or empty, quick return");
            return;
        }

        Timber.d("GCM Registration ID not empty, sending it to the backend...");

        // Send registration ID to backend

        boolean success = true;

        try {
            // The id is stored below only if this call completes without a RetrofitError.
            Application.getInstance().getPushApi(eventId).registerPushId(regId);
        } catch (RetrofitError error) {
            Timber.v(error, "Error while trying to send push registration ID to backend");
            success = false;
        }

        if (success) {
            // Report result to other components
            ((Application)getApplicationContext()).setPushRegistrationId(regId, eventId);
            Timber.d("Push registration succeeded!");
        } else {
            Timber.d("Push registration failed!");
        }
    }

    private void unregisterDevice(final long eventId) {
        Timber.d("Launching GCM unregistration");

        boolean success = true;

        // Both calls share one try block, so a failure in gcm.unregister skips the backend call;
        // either failure leaves the stored id unchanged.
        try {
            // 1- Asks GCM to forget us

            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            gcm.unregister();

            // 2- Asks backend to forget us

            Application.getInstance().getPushApi(eventId).unregisterPush();

        } catch (RetrofitError re) {
            Timber.v(re, "Error while trying to send push unregistration to backend");
            success = false;
        } catch (IOException ie) {
            Timber.v(ie, "Error while trying to send push unregistration to GCM");
            success = false;
        }

        // Report result to other components

        if (success) {
            // Passing null to setPushRegistrationId, on the next line, clears the stored
            // registration id for this event.
            Timber.d("Push unregistration succeeded!");
            ((Application)getApplicationContext()).setPushRegistrationId(null, eventId);
        } else {
            Timber.d("Push unregistration failed!");
        }
    }
}
