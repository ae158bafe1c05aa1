package com.alsadex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alsadex.Application;
import com.alsadex.api.ApiClient;
import com.alsadex.common.events.user.UserUpdatedEvent;
import com.alsadex.data.EventDataManager;
import com.alsadex.models.LnsEntity;

import java.util.Collections;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * Sets the profile's picture (an uploaded picture's URL) or deletes it ("true"), on the server
 * and on the user's entity; posts UserUpdatedEvent.
 */
public class UpdateProfilePictureService extends IntentService {

    public UpdateProfilePictureService() {
        super("UpdateProfilePictureService");
    }

    public static void startUpdate(Context context, long eventId, String pictureUrl, String localPath, String delete) {
        context.startService(new Intent(context, UpdateProfilePictureService.class).putExtra("key_event_id", eventId)
                .putExtra("picture", pictureUrl).putExtra("delete", Boolean.parseBoolean(delete)));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long eventId = intent.getLongExtra("key_event_id", 0);
        try {
            String icon = intent.getBooleanExtra("delete", false)
                    ? ApiClient.forEvent(eventId).deletePicture(eventId).path("icon").asText(null)
                    : ApiClient.forEvent(eventId).setPicture(eventId, Collections.singletonMap("picture", intent.getStringExtra("picture"))).path("icon").asText(null);
            LnsEntity user = EventDataManager.getInstance(eventId).getCurrentUser();
            if (user != null) {
                user.setIcon(icon);
                Application.getInstance().getDaoSession(eventId).getLnsEntityDao().update(user);
            }
            EventBus.getDefault().post(new UserUpdatedEvent());
        } catch (RuntimeException e) {
            Timber.w(e, "Profile picture of event %d not updated", eventId);
        }
    }
}
