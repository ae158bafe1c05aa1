/*
 * startUpdate turns the delete string into a boolean extra with Boolean.parseBoolean, so only
 * "true", in any letter case, deletes. It also passes localPath. onHandleIntent either calls
 * deletePicture or uploads the bytes read by picture. It then takes "icon" from the reply, writes
 * it onto the current user's row and posts UserUpdatedEvent. A failure from the server, the
 * database or reading the file is logged, and no event is posted.
 */
package com.alsadex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alsadex.Application;
import com.alsadex.api.ApiClient;
import com.alsadex.common.events.user.UserUpdatedEvent;
import com.alsadex.data.EventDataManager;
import com.alsadex.models.LnsEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import de.greenrobot.event.EventBus;
import retrofit.mime.TypedByteArray;
import timber.log.Timber;

/**
 * Sets the profile's picture (the bytes of a picture on the device, at localPath, go to the server,
 * which answers the address where it serves them) or deletes it ("true"), on the server and on the
 * user's entity; posts UserUpdatedEvent.
 */
public class UpdateProfilePictureService extends IntentService {

    public UpdateProfilePictureService() {
        super("UpdateProfilePictureService");
    }

    public static void startUpdate(Context context, long eventId, String pictureUrl, String localPath, String delete) {
        context.startService(new Intent(context, UpdateProfilePictureService.class).putExtra("key_event_id", eventId)
                .putExtra("local_path", localPath).putExtra("delete", Boolean.parseBoolean(delete)));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long eventId = intent.getLongExtra("key_event_id", 0);
        try {
            // asText(null) gives null when the reply has no "icon", so such a reply clears the
            // icon stored on the user.
            String icon = intent.getBooleanExtra("delete", false)
                    ? ApiClient.forEvent(eventId).deletePicture(eventId).path("icon").asText(null)
                    : ApiClient.forEvent(eventId).setPicture(eventId, picture(Uri.parse(intent.getStringExtra("local_path")))).path("icon").asText(null);
            LnsEntity user = EventDataManager.getInstance(eventId).getCurrentUser();
            // With no current user in this event's database, only the server changes, and
            // UserUpdatedEvent is still posted.
            if (user != null) {
                user.setIcon(icon);
                Application.getInstance().getDaoSession(eventId).getLnsEntityDao().update(user);
            }
            EventBus.getDefault().post(new UserUpdatedEvent());
        } catch (RuntimeException | IOException e) {
            Timber.w(e, "Profile picture of event %d not updated", eventId);
        }
    }

    /** The picture's bytes, read from the device, with their type. */
    private TypedByteArray picture(Uri uri) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream even when read throws; the IOException then reaches
        // onHandleIntent's catch.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream. The > 0 test
            // also stops on a zero-length read.
            for (int read; (read = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, read);
            }
        }
        // The content resolver's MIME type is used when known; otherwise the bytes are labelled
        // image/jpeg.
        String type = getContentResolver().getType(uri);
        return new TypedByteArray(type == null ? "image/jpeg" : type, bytes.toByteArray());
    }
}
