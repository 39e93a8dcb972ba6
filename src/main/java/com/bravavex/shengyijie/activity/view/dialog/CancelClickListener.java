package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Left button of DialogUtils' text dialog (runs the optional listener) and of the counted edit
 * dialog (hides the keyboard); either way the dialog is then dismissed.
 */
final class CancelClickListener implements View.OnClickListener {

	final OnClickListener listener;
	final EditDialogBuilder builder;
	final AlertDialog dialog;

	CancelClickListener(OnClickListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.builder = null;
		this.dialog = dialog;
	}

	CancelClickListener(EditDialogBuilder builder, AlertDialog dialog) {
		this.listener = null;
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
		if (builder != null) {
			DismissClickListener.hideKeyboard(builder);
		}
		dialog.dismiss();
	}
}
