package com.alsadex.data;

/**
 * The base of a module's data access: the module's id and type within an event.
 */
public abstract class ModuleData extends AuthParams {

    public abstract String getModuleType();
}
