/*
 * Builds the HD-map viewer fragment for one entity, stores it in GEMainActivity's static
 * mFragmentToDispatch, and then asks the activity to check the permission. Showing the fragment is
 * left to the activity. The setters must be called before dispatchMapEntity, because moduleId is
 * read there.
 */
package com.alsadex.dispatch.dispatchers;

import android.os.Bundle;

import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.maphdm.viewer.MapHDMViewerFragment;

/**
 * Opens an HD-map module on an entity from a link; the viewer waits for the storage permission.
 */
public class MapHDDispatcher {

    private final GEMainActivity activity;
    private final long eventId;
    private boolean firstLevel;
    private String moduleId;

    public MapHDDispatcher(GEMainActivity activity, long eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    public void setFirstLevel(boolean firstLevel) {
        this.firstLevel = firstLevel;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public boolean dispatchMapEntity(long entityId, boolean isQrcodeScanned) {
        // With no module set, nothing is built and false is returned, so the caller can treat the
        // link as unhandled.
        if (moduleId == null) {
            return false;
        }
        Bundle args = new Bundle();
        args.putLong("key_event_id", eventId);
        args.putString(GEMainActivity.fKEY_DISPATCH_MODULE_ID, moduleId);
        args.putBoolean(GEMainActivity.KEY_USE_START_GEO_ID, false);
        // The entity id is passed as a string, so 42 becomes "42".
        GEMainActivity.mFragmentToDispatch = MapHDMViewerFragment.newInstanceFromDispatch(args, String.valueOf(entityId), isQrcodeScanned);
        activity.checkPermissionToLaunchHDMMap();
        return true;
    }
}
