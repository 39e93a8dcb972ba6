package com.bravavex.shengyijie.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * RegisterActivity's code field: while it holds text its clear icon shows and its icon is the
 * hover one.
 */
class RegisterVerifyCodeWatcher implements TextWatcher {
	private final RegisterActivity activity;

	RegisterVerifyCodeWatcher(RegisterActivity activity) {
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
		activity.deleteVerifyCodeIcon.setVisibility(filled ? View.VISIBLE : View.GONE);
		activity.verifyCodeInput.setCompoundDrawables(filled ? activity.qrHoverDrawable : activity.qrDrawable, null, null, null);
	}
}
