package com.alsadex.modules;

import android.app.Dialog;

import com.alsadex.Application;
import com.alsadex.common.events.sync.SyncRequestEvent;
import com.alsadex.common.ui.dialogs.CustomDialog;
import com.alsadex.syt.R;

import de.greenrobot.event.EventBus;

/**
 * The network error dialog: its Retry asks for the open event's sync again, Cancel closes it.
 */
public class ErrorDialogs {

    public static CustomDialog create(String title, String message) {
        CustomDialog dialog = CustomDialog.newInstance(title, message);
        dialog.setPositiveText(Application.getInstance().getString(R.string.retry));
        update(dialog);
        return dialog;
    }

    /** Gives the dialog its Retry action again (a dialog made again after a restart has none). */
    public static void update(CustomDialog dialog) {
        dialog.setPositiveListener(new CustomDialog.DialogButtonListener() {
            @Override
            public void onButtonClick(Dialog shown) {
                shown.dismiss();
                EventBus.getDefault().post(new SyncRequestEvent(Application.getInstance().getCurrentEventId()));
            }
        });
    }
}
