package com.alsadex.data.managers;

/**
 * The preferences module: the key GEMainActivity dispatches to GEPreferencesActivity.
 */
public class PreferencesModuleKey {

    public static String getModuleTypeName() {
        return "preferences";
    }
}
