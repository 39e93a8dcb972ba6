/*
 * Makes the keyboard's search action or Enter key on SeachActivity's input run the same search as
 * tapping searchButton.
 */
package com.bravavex.shengyijie.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search key on SeachActivity's input searches as its button does. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	private final SeachActivity screen;

	SearchEditorActionListener(SeachActivity screen) {
		this.screen = screen;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// event is null for plain IME actions, so it is checked before its key code is read.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			screen.searchButton.performClick();
			return true;
		}
		return false;
	}
}
