package com.alsadex.common.ui.dialogs;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * A CustomDialog that asks for a line of text under its message.
 */
public class PromptDialog extends CustomDialog {

    private EditText input;

    public static PromptDialog newInstance(String message, boolean singleButton) {
        PromptDialog dialog = new PromptDialog();
        dialog.setArguments(arguments(null, message, 0, singleButton));
        return dialog;
    }

    @Override
    protected void setContent(AlertDialog.Builder builder, Bundle args) {
        super.setContent(builder, args);
        input = new EditText(builder.getContext());
        input.setSingleLine(true);
        builder.setView(input);
    }

    /** The text entered, "" before the dialog is shown. */
    public String getValue() {
        return input == null ? "" : input.getText().toString();
    }
}
