package com.alsadex.dispatch.dispatchers;

import android.content.Context;

/**
 * The element dispatcher under the name GEMainActivity uses; the work is in
 * {@link com.alsadex.dispatch.handlers.ElementDispatcher}.
 */
public class ElementDispatcher extends com.alsadex.dispatch.handlers.ElementDispatcher {

    public ElementDispatcher(Context context, String module, long eventId) {
        super(context, module, eventId);
    }
}
