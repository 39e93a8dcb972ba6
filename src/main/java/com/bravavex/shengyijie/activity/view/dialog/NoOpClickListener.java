/*
 * Click handler that does nothing, used as the default cancel listener.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// no-op
	}
}
