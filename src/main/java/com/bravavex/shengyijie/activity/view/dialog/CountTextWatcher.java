/*
 * Updates a counter TextView after every edit of the counted dialog's field, showing the current
 * character count over a fixed 30.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Keeps the counted edit dialog's counter at "length/30" while the user types.
 */
final class CountTextWatcher implements TextWatcher {

	final EditDialogBuilder builder;
	final TextView countView;

	CountTextWatcher(EditDialogBuilder builder, TextView countView) {
		this.builder = builder;
		this.countView = countView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only displays the count; for example, five characters give "5/30".
		countView.setText(s.length() + "/30");
	}
}
