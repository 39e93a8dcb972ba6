package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Right button of DialogUtils' text dialog: runs the listener, if any, then closes the dialog.
 */
final class ConfirmClickListener implements View.OnClickListener {

	final OnClickListener listener;
	final AlertDialog dialog;

	ConfirmClickListener(OnClickListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
		dialog.dismiss();
	}
}
