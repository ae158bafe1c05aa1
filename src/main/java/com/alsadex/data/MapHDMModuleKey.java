package com.alsadex.data;

/**
 * The key of the HD map module, whose modules the app-wide database lists.
 */
public class MapHDMModuleKey {

    public static String getKey() {
        return "maphdmobil";
    }
}
