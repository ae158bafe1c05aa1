/*
 * Holds a message text and a result type, and shows the message in a dialog that has no title and
 * one OK button, which dismisses it.
 */
package com.alsadex.entities;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;

import com.alsadex.Application;
import com.alsadex.common.ui.dialogs.CustomDialog;
import com.alsadex.syt.R;

public class ResultMessage {
	public enum ResultType {
		TYPE_SUCCESS,
		TYPE_ERROR
	}

	private String message;
	private ResultType type;
	
	public ResultMessage(String msg, ResultType t) {
		message = msg;
		type = t;
	}
	
	public ResultMessage () {}

	public void setMessage(String msg) {
		message = msg;
	}

	public void setType(ResultType t) {
		type = t;
	}

	/**
	 * Builds a new dialog on each call and adds it to the given FragmentManager under the tag
	 * below.
	 */
	public void show(FragmentManager fm) {
		final CustomDialog messageDialog = CustomDialog.newInstance(null, message, true);
		messageDialog.setPositiveButton(Application.getInstance().getString(R.string.ok), new CustomDialog.DialogButtonListener() {
			
			@Override
			public void onClick(Dialog dialog) {
				dialog.dismiss();
			}
		});
		
		messageDialog.show(fm, "resultmessagedialog");
	}
}
