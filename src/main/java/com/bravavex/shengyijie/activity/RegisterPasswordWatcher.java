package com.bravavex.shengyijie.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * RegisterActivity's password field: while it holds text its clear icon shows and its icon is the
 * hover one.
 */
class RegisterPasswordWatcher implements TextWatcher {
	private final RegisterActivity activity;

	RegisterPasswordWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean filled = s.length() > 0;
		activity.deletePasswordIcon.setVisibility(filled ? View.VISIBLE : View.GONE);
		activity.passwordInput.setCompoundDrawables(filled ? activity.keyHoverDrawable : activity.keyDrawable, null, null, null);
	}
}
