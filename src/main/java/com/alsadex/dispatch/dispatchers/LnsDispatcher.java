package com.alsadex.dispatch.dispatchers;

import android.content.Intent;
import android.os.Bundle;

import com.alsadex.Application;
import com.alsadex.data.LnsModuleData;
import com.alsadex.modules.basic.GEMainActivity;

/**
 * Opens an LNS list of another event: the main screen is started again for that event, with the
 * module and category to show, in the sort asked for.
 */
public class LnsDispatcher {

    private final GEMainActivity activity;
    private final long eventId;
    private boolean firstLevel;
    private String moduleId;

    public LnsDispatcher(GEMainActivity activity, long eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    public void setFirstLevel(boolean firstLevel) {
        this.firstLevel = firstLevel;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /** The sort is kept as the module's chosen sort, which the list reads when it opens. */
    public boolean dispatchCategory(String categoryId, String sortBy) {
        if (sortBy != null) {
            Application.getInstance().getPreferences().edit().putString("key_current_sort_id_" + moduleId, sortBy).apply();
        }
        Bundle extras = new Bundle();
        extras.putString("key_category_id", categoryId);

        Intent intent = new Intent(activity, GEMainActivity.class);
        intent.setAction(GEMainActivity.fKEY_DISPATCH_MODULE);
        intent.putExtra("key_event_id", eventId);
        intent.putExtra(GEMainActivity.fKEY_DISPATCH_MODULE, LnsModuleData.getModuleTypeName());
        intent.putExtra(GEMainActivity.fKEY_DISPATCH_MODULE_ID, moduleId);
        intent.putExtra(GEMainActivity.KEY_EXTRA_DATA, extras);
        intent.putExtra(GEMainActivity.KEY_CLEAR_STACK, firstLevel);
        activity.startActivity(intent);
        return true;
    }
}
