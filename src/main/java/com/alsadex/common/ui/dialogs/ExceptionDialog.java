/*
 * Shows an error as an alert whose title and message come from the arguments bundle, so they
 * survive recreation. After the dialog is shown, its OK button gets a handler that dismisses first
 * and then calls the optional close listener with the button view.
 */
package com.alsadex.common.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * An error dialog with one close button. The close listener runs when the button closes it.
 */
public class ExceptionDialog extends DialogFragment {

    /**
     * Held only in a field, so it is gone after the system recreates the fragment.
     */
    private View.OnClickListener onCloseListener;

    public static ExceptionDialog newInstance(String title, String message) {
        ExceptionDialog dialog = new ExceptionDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    /** Without a description, the cause's message is shown. */
    public static ExceptionDialog newInstance(Throwable cause, String title, String description) {
        // Example: a null description with a cause whose message is "timeout" shows "timeout".
        // With both null, the message is null.
        return newInstance(title, description == null && cause != null ? cause.getMessage() : description);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        onCloseListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Set after show because the button exists only then. The handler dismisses before
                // the close listener runs.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (onCloseListener != null) {
                            onCloseListener.onClick(v);
                        }
                    }
                });
            }
        });
        return dialog;
    }
}
