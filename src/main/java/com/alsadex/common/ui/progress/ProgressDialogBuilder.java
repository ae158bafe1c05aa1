/*
 * Makes a new indeterminate spinner ProgressDialog for the given context on each call. The caller
 * shows it.
 */
package com.alsadex.common.ui.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * An indeterminate spinner dialog, not yet shown.
 */
public class ProgressDialogBuilder {

    private final Context context;

    public ProgressDialogBuilder(Context context) {
        this.context = context;
    }

    public ProgressDialog build() {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }

    /**
     * Same as build: each call returns a separate dialog.
     */
    public ProgressDialog create() {
        return build();
    }
}
