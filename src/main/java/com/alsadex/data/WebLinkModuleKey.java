package com.alsadex.data;

import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.data.models.ModuleKey;
import com.alsadex.models.WebLinkModule;
import com.alsadex.utils.UrlHelper;

/**
 * The web link module: its key, and the address, open mode and title of one module row.
 */
public class WebLinkModuleKey extends ModuleKey {

    private final String moduleId;
    private WebLinkModule module;

    public WebLinkModuleKey(long eventId, String moduleId) {
        this.eventId = eventId;
        this.moduleId = moduleId;
    }

    public static String getKey() {
        return "weblink";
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

    protected WebLinkModule getModule() {
        if (module == null && !TextUtils.isEmpty(getModuleId())) {
            module = Application.getInstance().getDaoSession(eventId).getWebLinkModuleDao().load(getModuleId());
        }
        return module;
    }

    public String getUrl() {
        return getModule() == null ? null : parseUrl(getModule().getUrl());
    }

    /** A trimmed address with a scheme, as the web view loads it. */
    public String parseUrl(String url) {
        return UrlHelper.format(url);
    }

    /** "browser", "app", or "" for the module screen with its browser button. */
    public String getOpenMode() {
        return getModule() == null || getModule().getOpenMode() == null ? "" : getModule().getOpenMode();
    }

    public String getTitle() {
        return getModule() == null ? null : getModule().getName();
    }
}
