package com.alsadex.auth;

/**
 * The sign-in asked for by a module: GEMainActivity records the module it opens ("" for none)
 * before the module may ask for the event account (LeadsAuthHelper).
 */
public class GEAuthentDialog {

    private static String moduleKey = "";

    public static void setModuleKey(String moduleKey) {
        GEAuthentDialog.moduleKey = moduleKey;
    }
}
