/*
 * Holds one photobooth module's row, read from the event's database on first need and kept
 * afterwards; load() only triggers that read.
 */
package com.alsadex.data;

import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.data.models.ModuleKey;
import com.alsadex.models.PhotoboothModule;

/**
 * The photobooth module: its key, and the row of one module (its terms and send mode).
 */
public class PhotoboothModuleKey extends ModuleKey {

    private final String moduleId;
    /**
     * Cached row, null until a read finds it.
     */
    private PhotoboothModule module;

    public PhotoboothModuleKey(long eventId, String moduleId) {
        this.eventId = eventId;
        this.moduleId = moduleId;
    }

    public static String getKey() {
        return "photobooth";
    }

    public static String getModuleKey() {
        return getKey();
    }

    @Override
    public String getModuleId() {
        return moduleId;
    }

    @Override
    public void load() {
        getModule();
    }

    public PhotoboothModule getModule() {
        // A null or empty module id never queries, and a row that isn't found stays null, so each
        // later call queries again.
        if (module == null && !TextUtils.isEmpty(moduleId)) {
            module = Application.getInstance().getDaoSession(eventId).getPhotoboothModuleDao().load(moduleId);
        }
        return module;
    }
}
