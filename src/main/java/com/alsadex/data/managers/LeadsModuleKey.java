package com.alsadex.data.managers;

import com.alsadex.data.AppConfig;

/**
 * The key under which the dispatcher opens the leads module.
 */
public class LeadsModuleKey {

    public static String getKey() {
        return AppConfig.getModuleTypeName();
    }
}
