package com.alsadex.dispatch.dispatchers;

import android.content.Context;

/**
 * The element dispatcher factory under the name GEMainActivity uses; the choice is
 * {@link com.alsadex.dispatch.handlers.ElementDispatcherFactory}'s.
 */
public class ElementDispatcherFactory {

    public static ElementDispatcher create(Context context, String module, long eventId) {
        return com.alsadex.dispatch.handlers.ElementDispatcherFactory.hasElements(module) ? new ElementDispatcher(context, module, eventId) : null;
    }
}
