/*
 * Runs the timeout on the handler's thread by calling the dialog's listener, then dismissing it;
 * with no listener the message is ignored and the dialog stays open.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {

	final TimeoutProgressDialog dialog;
	
	TimeoutHandler(TimeoutProgressDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (dialog.listener != null) {
			dialog.listener.onTimeOut(dialog);
			dialog.dismiss();
		}
	}
}
