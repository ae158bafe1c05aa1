package com.alsadex.data.models;

/**
 * What a module fragment's createPresenter gives: the key of the module's data (WebLinkModuleKey
 * and the other module keys extend it).
 */
public abstract class ModuleKey {
}
