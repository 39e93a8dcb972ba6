/*
 * Shows each message's obj, converted with toString, as a short toast, on the looper of the thread
 * that created the handler.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
	
	final Context context;
	
	ToastHandler(Context context) {
		super();
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
	}
};
