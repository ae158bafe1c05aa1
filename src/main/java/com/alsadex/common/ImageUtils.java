package com.alsadex.common;

import android.text.TextUtils;

import com.alsadex.utils.UrlHelper;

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
}
