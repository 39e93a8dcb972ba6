/*
 * Finishes SeachActivity when its back button is tapped; nothing is saved or sent.
 */
package com.bravavex.shengyijie.activity;

import android.view.View;

/** SeachActivity's back button closes it. */
class SearchBackListener implements View.OnClickListener {
	private final SeachActivity screen;

	SearchBackListener(SeachActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.finish();
	}
}
