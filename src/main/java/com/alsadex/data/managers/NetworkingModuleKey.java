package com.alsadex.data.managers;

/**
 * The networking module's key, as its home button and redirects name it.
 */
public class NetworkingModuleKey {

    public static String getKey() {
        return "networking";
    }
}
