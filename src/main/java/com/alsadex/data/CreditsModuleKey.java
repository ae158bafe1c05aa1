package com.alsadex.data;

/**
 * The key of the credits screen, as home buttons and redirects name it.
 */
public class CreditsModuleKey {

    public static String getKey() {
        return "credits";
    }

    public static String getModuleKey() {
        return getKey();
    }
}
