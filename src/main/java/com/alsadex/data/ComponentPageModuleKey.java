/*
 * Loads the component page row for one module id from the event's database on first use and keeps
 * it, so later calls return the same containers. load only triggers that read.
 */
package com.alsadex.data;

import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.data.models.ModuleKey;
import com.alsadex.models.ComponentPageModule;
import com.alsadex.models.Container;

import java.util.List;

/**
 * The component page module: its key, and the containers of one module row.
 */
public class ComponentPageModuleKey extends ModuleKey {

    private final String moduleId;
    private ComponentPageModule module;

    public ComponentPageModuleKey(long eventId, String moduleId) {
        this.eventId = eventId;
        this.moduleId = moduleId;
    }

    public static String getKey() {
        return "componentpage";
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
        getContainers();
    }

    public List<Container> getContainers() {
        // Without a module id nothing is read; when no row is found the lookup is tried again on
        // the next call, and null is returned meanwhile.
        if (module == null && !TextUtils.isEmpty(moduleId)) {
            module = Application.getInstance().getDaoSession(eventId).getComponentPageModuleDao().load(moduleId);
        }
        return module == null ? null : module.getContainers();
    }
}
