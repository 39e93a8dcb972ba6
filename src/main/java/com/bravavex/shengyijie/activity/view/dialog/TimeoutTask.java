/*
 * Runs on the Timer's background thread and only posts an empty message to the dialog's handler,
 * moving the timeout work onto that handler's thread.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.os.Message;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

	final TimeoutProgressDialog dialog;
	
	TimeoutTask(TimeoutProgressDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void run() {
		 Message message = dialog.handler.obtainMessage();
		 dialog.handler.sendMessage(message);
	}
}
