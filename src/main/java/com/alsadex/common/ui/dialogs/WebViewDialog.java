/*
 * Puts a WebView built in onCreateDialog into an alert with the bundle's title and an OK button.
 * The page at the bundle's url loads when there is one.
 */
package com.alsadex.common.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a page in a WebView, under a title, with a close button.
 */
public class WebViewDialog extends DialogFragment {

    public static WebViewDialog newInstance(String title, String url) {
        WebViewDialog dialog = new WebViewDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // Links open in the dialog, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Pages loaded here run their scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getArguments().getString("url");
        // A null url leaves the view empty.
        if (url != null) {
            webView.loadUrl(url);
        }
        // The OK button has no listener, so the alert's default handling closes the dialog on
        // click.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setView(webView)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
