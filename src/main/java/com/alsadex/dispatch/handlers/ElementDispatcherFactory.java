package com.alsadex.dispatch.handlers;

import android.content.Context;

import com.alsadex.data.LnsModuleData;
import com.alsadex.data.MyAgendaV4ModuleKey;

/**
 * Gives the element dispatcher of a module, or null for a module whose elements can't be opened
 * one by one (only LNS modules and my agenda can).
 */
public class ElementDispatcherFactory {

    public static ElementDispatcher create(Context context, String module, long eventId) {
        return hasElements(module) ? new ElementDispatcher(context, module, eventId) : null;
    }

    public static boolean hasElements(String module) {
        return LnsModuleData.getModuleTypeName().equals(module) || MyAgendaV4ModuleKey.getKey().equals(module);
    }
}
