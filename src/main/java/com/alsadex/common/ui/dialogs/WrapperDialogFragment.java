package com.alsadex.common.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows a Dialog built elsewhere as a DialogFragment.
 */
public class WrapperDialogFragment extends DialogFragment {

    private Dialog dialog;

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            // Recreated by the system without the dialog it wrapped: nothing is left to show.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
        return dialog;
    }
}
