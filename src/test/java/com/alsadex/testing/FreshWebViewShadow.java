package com.alsadex.testing;

import android.os.Bundle;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test host only (robolectric.properties): a device's WebView takes the null saved state that a
 * fresh screen's onViewStateRestored hands it, where Robolectric's shadow throws.
 */
@Implements(WebView.class)
public class FreshWebViewShadow extends ShadowWebView {

    @Implementation
    @Override
    protected WebBackForwardList restoreState(Bundle inState) {
        return inState == null ? null : super.restoreState(inState);
    }
}
