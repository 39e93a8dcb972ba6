package com.bravavex.shengyijie.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

/**
 * EditTextActivity's delayed message 0: once the window is laid out, takes the input method
 * service for the screen and raises the keyboard on its input field.
 */
class FocusHandler extends Handler {
	private final EditTextActivity activity;

	FocusHandler(EditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			activity.inputMethodManager.showSoftInput(activity.inputEdit, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
