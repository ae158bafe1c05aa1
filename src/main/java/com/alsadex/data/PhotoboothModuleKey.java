package com.alsadex.data;

/**
 * The key of the photobooth module, as home buttons and redirects name it.
 */
public class PhotoboothModuleKey {

    public static String getKey() {
        return "photobooth";
    }

    public static String getModuleKey() {
        return getKey();
    }
}
