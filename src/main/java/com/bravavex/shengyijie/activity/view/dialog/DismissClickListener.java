package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Left button of the edit dialog: hides the soft keyboard opened for the field and closes the
 * dialog.
 */
class DismissClickListener implements View.OnClickListener {

	final EditDialogBuilder builder;
	final AlertDialog dialog;

	DismissClickListener(EditDialogBuilder builder, AlertDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		hideKeyboard(builder);
		dialog.dismiss();
	}

	static void hideKeyboard(EditDialogBuilder builder) {
		InputMethodManager imm = (InputMethodManager) builder.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && builder.editText != null) {
			imm.hideSoftInputFromWindow(builder.editText.getWindowToken(), 0);
		}
	}
}
