/*
 * Wraps the spinner dialog from ProgressDialogBuilder in a fragment. The title and message are
 * read from the arguments bundle each time the dialog is created.
 */
package com.alsadex.common.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.alsadex.common.ui.progress.ProgressDialogBuilder;

/**
 * A modal "loading" dialog with a spinner.
 */
public class LoadingDialog extends DialogFragment {

    public static LoadingDialog create(String title, String message, boolean cancelable) {
        LoadingDialog dialog = newInstance(title, message);
        // Set on the fragment rather than on the dialog, because DialogFragment applies its own
        // cancelable flag to the dialog it shows.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static LoadingDialog newInstance(String title, String message) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.ProgressDialog dialog = new ProgressDialogBuilder(getActivity()).build();
        dialog.setTitle(getArguments().getString("title"));
        dialog.setMessage(getArguments().getString("message"));
        return dialog;
    }
}
