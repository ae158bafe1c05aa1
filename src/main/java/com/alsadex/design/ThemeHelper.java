package com.alsadex.design;

import android.content.Context;

/**
 * The kind of themed image a theme resolves for an event.
 */
public class ThemeHelper {

    public enum ImageKind {
        Icon
    }

    private final Context context;
    private final ImageKind kind;
    private final long eventId;

    public ThemeHelper(Context context, ImageKind kind, long eventId) {
        this.context = context;
        this.kind = kind;
        this.eventId = eventId;
    }
}
