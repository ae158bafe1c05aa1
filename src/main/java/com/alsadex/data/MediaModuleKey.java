package com.alsadex.data;

/**
 * The key of the media (library) module, as home buttons and redirects name it.
 */
public class MediaModuleKey {

    public static String getKey() {
        return "media";
    }

    public static String getModuleKey() {
        return getKey();
    }
}
