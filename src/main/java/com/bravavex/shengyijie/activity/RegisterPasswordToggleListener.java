/*
 * Switches RegisterActivity's password field between masked and plain display as the show-password
 * box is checked or cleared.
 */
package com.bravavex.shengyijie.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * RegisterActivity's "show password" box: checked shows the password as plain text.
 */
class RegisterPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	private final RegisterActivity activity;

	RegisterPasswordToggleListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Only the display changes and the typed text stays as it is;
		// HideReturnsTransformationMethod shows the characters unmasked.
		activity.passwordInput.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
	}
}
