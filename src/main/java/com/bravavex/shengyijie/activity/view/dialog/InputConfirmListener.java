package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Right button of the edit dialog: hands the field's text, as typed, to the listener, then hides
 * the keyboard and closes the dialog.
 */
class InputConfirmListener implements View.OnClickListener {

	final EditDialogBuilder builder;
	final EditDialogBuilder.OnTextConfirmListener listener;
	final AlertDialog dialog;

	InputConfirmListener(EditDialogBuilder builder, EditDialogBuilder.OnTextConfirmListener listener,
			AlertDialog dialog) {
		this.builder = builder;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(builder.editText.getText().toString());
		}
		DismissClickListener.hideKeyboard(builder);
		dialog.dismiss();
	}
}
