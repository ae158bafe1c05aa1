package com.alsadex.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alsadex.Application;

/**
 * Addresses of web links.
 */
public class UrlHelper {

    /** Adds who is asking: "u", the user's account for the event (when signed in), and "d", the device. */
    public static String appendUserParams(long eventId, String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        String user = Application.getInstance().getUserAccount(eventId);
        if (!TextUtils.isEmpty(user)) {
            builder.appendQueryParameter("u", user);
        }
        builder.appendQueryParameter("d", DeviceUtils.getDeviceId());
        return builder.build().toString();
    }

    /** A trimmed address, with "http://" added when it has no scheme. */
    public static String format(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        return Uri.parse(trimmed).getScheme() == null ? "http://" + trimmed : trimmed;
    }
}
