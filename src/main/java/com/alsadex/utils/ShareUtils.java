package com.alsadex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;
import java.util.Map;

/**
 * Intents that hand things to other apps, and the Play services error.
 */
public class ShareUtils {

    /** Puts the picture in the device's gallery and returns an intent to send it. */
    public static Intent createShareIntent(Context context, Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, FileUtils.createFileName(null), null);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        if (url != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        }
        return intent;
    }

    /** Has the event's push registration brought up to date with its setting (GcmRegisterService). */
    public static void registerPush(Context context, long eventId) {
        context.startService(new Intent().setClassName(context, "com.alsadex.gcm.GcmRegisterService").putExtra("key_event_id", eventId));
    }

    /** A labelled value of an export. */
    public interface ExportField {
        String getLabel();

        String getValue();
    }

    /**
     * A new contact from a lead's fields (keyed by field type: firstname, lastname, company,
     * function, email, phone, address) with its other fields and comments as notes.
     */
    public static Intent buildExportIntent(Map<String, ? extends ExportField> fields, List<String> comments) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE);
        StringBuilder notes = new StringBuilder();
        for (Map.Entry<String, ? extends ExportField> field : fields.entrySet()) {
            String key = field.getKey(), value = field.getValue().getValue();
            if (TextUtils.isEmpty(value) || key.equals("firstname") || key.equals("lastname")) {
                continue;
            }
            String extra = key.equals("company") ? ContactsContract.Intents.Insert.COMPANY
                    : key.equals("function") ? ContactsContract.Intents.Insert.JOB_TITLE
                    : key.equals("email") ? ContactsContract.Intents.Insert.EMAIL
                    : key.equals("phone") ? ContactsContract.Intents.Insert.PHONE
                    : key.equals("address") ? ContactsContract.Intents.Insert.POSTAL : null;
            if (extra != null) {
                intent.putExtra(extra, value);
            } else {
                notes.append(field.getValue().getLabel()).append(" : ").append(value).append('\n');
            }
        }
        String first = fields.containsKey("firstname") && fields.get("firstname").getValue() != null ? fields.get("firstname").getValue() : "";
        String last = fields.containsKey("lastname") && fields.get("lastname").getValue() != null ? fields.get("lastname").getValue() : "";
        intent.putExtra(ContactsContract.Intents.Insert.NAME, (first + " " + last).trim());
        intent.putExtra(ContactsContract.Intents.Insert.NOTES, notes.append(TextUtils.join("\n", comments)).toString());
        return intent;
    }

    /** Opens the address in the app that shows it; throws when no app can. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Tells the user what is wrong with Google Play services: a dialog over an activity (moved to
     * its UI thread unless already there), else a notification.
     */
    public static void showPlayServicesError(Context context, final int status, boolean inUiThread) {
        final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        if (!(context instanceof Activity)) {
            availability.showErrorNotification(context, status);
            return;
        }
        final Activity activity = (Activity) context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Dialog dialog = availability.getErrorDialog(activity, status, 0);
                if (dialog != null) {
                    dialog.show();
                }
            }
        };
        if (inUiThread) {
            show.run();
        } else {
            activity.runOnUiThread(show);
        }
    }
}
