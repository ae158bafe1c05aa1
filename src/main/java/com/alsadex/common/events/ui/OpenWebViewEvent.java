package com.alsadex.common.events.ui;

import android.net.Uri;

/**
 * Bus event: opens this address in a web view dialog under this title.
 */
public class OpenWebViewEvent {

    public final Uri uri;
    public final String title;

    public OpenWebViewEvent(Uri uri, String title) {
        this.uri = uri;
        this.title = title;
    }
}
