/*
 * Builds alert dialogs from values kept in the fragment's arguments bundle: the title, the message
 * or a layout resource, and the two button texts. onCreateDialog reads that bundle and adds a
 * button only when its text is not null. Once the dialog is shown, bind replaces each button's
 * click handler, so a listener decides itself whether to dismiss. Listeners live in plain fields,
 * not in the bundle, so a fragment the system recreates has none and its buttons only close it.
 * Subclasses change the body by overriding setContent.
 */
package com.alsadex.common.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alsadex.Application;

/**
 * The app's message or confirmation dialog: a title, a message or a layout, and a positive and a
 * negative button. A button calls its listener and does not close the dialog by itself; a button
 * without a listener just closes it. A button without text is hidden.
 */
public class CustomDialog extends DialogFragment {

    /** Implement either method: a click calls both. */
    public interface DialogButtonListener {
        /**
         * Both defaults do nothing, so a listener overrides just the method it needs.
         */
        default void onClick(Dialog dialog) {
        }

        default void onButtonClick(Dialog dialog) {
        }
    }

    /**
     * Bundle keys: arguments() writes them, and onCreateDialog and setContent read them back.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_LAYOUT = "layout";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    private DialogButtonListener positiveListener;
    private DialogButtonListener negativeListener;

    /** An OK and a Cancel button; with singleButton, only OK. */
    public static CustomDialog newInstance(String title, String message, boolean singleButton) {
        CustomDialog dialog = new CustomDialog();
        dialog.setArguments(arguments(title, message, 0, singleButton));
        return dialog;
    }

    public static CustomDialog newInstance(String title, String message) {
        return newInstance(title, message, false);
    }

    public static CustomDialog newMessageDialog(String title, String message) {
        return newInstance(title, message, true);
    }

    /** The layout is the dialog's content: the listeners find its views through the Dialog. */
    public static CustomDialog newLayoutDialog(String title, @LayoutRes int layout) {
        CustomDialog dialog = new CustomDialog();
        dialog.setArguments(arguments(title, null, layout, false));
        return dialog;
    }

    /**
     * The positive text is always the platform OK string. The negative text is Cancel, or null
     * with singleButton, so that button is never added. A layout of 0 means no layout.
     */
    protected static Bundle arguments(String title, String message, int layout, boolean singleButton) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_LAYOUT, layout);
        args.putString(ARG_POSITIVE, Application.getInstance().getString(android.R.string.ok));
        args.putString(ARG_NEGATIVE, singleButton ? null : Application.getInstance().getString(android.R.string.cancel));
        return args;
    }

    public void setPositiveButton(String text, DialogButtonListener listener) {
        setPositiveText(text);
        setPositiveListener(listener);
    }

    public void setNegativeButton(String text, DialogButtonListener listener) {
        setNegativeText(text);
        setNegativeListener(listener);
    }

    /**
     * Writes into the bundle that a factory method set, so one of those factories must come first,
     * because getArguments() is null otherwise. It only takes effect if called before the dialog
     * is created.
     */
    public void setPositiveText(String text) {
        getArguments().putString(ARG_POSITIVE, text);
    }

    public void setNegativeText(String text) {
        getArguments().putString(ARG_NEGATIVE, text);
    }

    public void setPositiveListener(DialogButtonListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(DialogButtonListener listener) {
        negativeListener = listener;
    }

    /** The content below the title: the message, or the layout's views. */
    protected void setContent(AlertDialog.Builder builder, Bundle args) {
        // A non-zero layout wins, and the message is then not shown even when it is set.
        if (args.getInt(ARG_LAYOUT) != 0) {
            builder.setView(args.getInt(ARG_LAYOUT));
        } else {
            builder.setMessage(args.getString(ARG_MESSAGE));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(args.getString(ARG_TITLE));
        setContent(builder, args);
        if (args.getString(ARG_POSITIVE) != null) {
            // The click listener here is null because the real ones are attached in onShow. The
            // builder's own handling would close the dialog on every click.
            builder.setPositiveButton(args.getString(ARG_POSITIVE), null);
        }
        if (args.getString(ARG_NEGATIVE) != null) {
            builder.setNegativeButton(args.getString(ARG_NEGATIVE), null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Buttons can only be fetched once the dialog is shown, which is why binding waits
                // for onShow.
                bind(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener);
                bind(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener);
            }
        });
        return dialog;
    }

    private static void bind(final AlertDialog dialog, int which, final DialogButtonListener listener) {
        View button = dialog.getButton(which);
        // With no button view there is nothing to bind.
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button just closes the dialog. With a listener, the
                // listener must call dismiss itself to close it.
                if (listener == null) {
                    dialog.dismiss();
                } else {
                    listener.onClick(dialog);
                    listener.onButtonClick(dialog);
                }
            }
        });
    }
}
