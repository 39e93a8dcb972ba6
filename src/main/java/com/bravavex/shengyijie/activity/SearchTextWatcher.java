/*
 * Shows SeachActivity's clear button only while its input holds text, and hides it as soon as the
 * field is emptied.
 */
package com.bravavex.shengyijie.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** SeachActivity's clear button shows while its input holds text. */
class SearchTextWatcher implements TextWatcher {
	private final SeachActivity screen;

	SearchTextWatcher(SeachActivity screen) {
		this.screen = screen;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so the hidden button takes no room in the layout.
		screen.closeButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
