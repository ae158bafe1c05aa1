package com.alsadex.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alsadex.utils.UrlHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image references from the event data (design, menu and splash images) as loadable URLs.
 */
public class ImageUtils {

    /** Null for an empty reference; a reference without a scheme gets "http://". */
    public static String resolveUrl(String urlOrPath) {
        return TextUtils.isEmpty(urlOrPath) ? null : UrlHelper.format(urlOrPath);
    }

    public static String getImageUrl(String path) {
        return resolveUrl(path);
    }

    public static String buildImageUrl(String path) {
        return resolveUrl(path);
    }

    /**
     * The picture a gallery or camera app answered: its URI, else the camera's small photo (the
     * extra "data") written to a local file; null without either.
     */
    public static Uri pictureUri(Context context, Intent data) {
        if (data == null || data.getData() != null) {
            return data == null ? null : data.getData();
        }
        Bitmap photo = data.getParcelableExtra("data");
        if (photo == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
