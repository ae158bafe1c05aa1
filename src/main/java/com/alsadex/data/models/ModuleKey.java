package com.alsadex.data.models;

import com.alsadex.data.AuthParams;

/**
 * What a module fragment's createPresenter gives: the key of the module's data (WebLinkModuleKey
 * and the other module keys extend it).
 */
public abstract class ModuleKey extends AuthParams {

    protected ModuleKey() {
    }

    protected ModuleKey(long eventId) {
        super(eventId);
    }
}
