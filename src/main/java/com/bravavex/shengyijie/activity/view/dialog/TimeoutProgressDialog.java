/*
 * Progress dialog that can time out: a Timer started in onStart fires TimeoutTask, which messages
 * TimeoutHandler to call the listener and dismiss, while onStop cancels the timer.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.util.Timer;

/**
 * 自动超时的Diloag
 */
public class TimeoutProgressDialog extends ProgressDialog {

	private long timeoutMillis = 0L;
	TimeoutListener listener = null;
	private Timer timer = null;
	/**
	 * Created together with the dialog, so it is bound to the looper of the thread that builds the
	 * dialog.
	 */
	Handler handler = new TimeoutHandler(this);

	public TimeoutProgressDialog(Context context) {
		super(context);
	}

	public static TimeoutProgressDialog create(Context context,
			long timeoutMillis, TimeoutListener listener) {
		TimeoutProgressDialog timeoutProgressDialog = new TimeoutProgressDialog(
				context);
		// A zero timeout skips setTimeout, so the listener is not stored either.
		if (timeoutMillis != 0L) {
			timeoutProgressDialog.setTimeout(timeoutMillis, listener);
		}
		return timeoutProgressDialog;
	}

	public void setTimeout(long timeoutMillis, TimeoutListener listener) {
		this.timeoutMillis = timeoutMillis;
		if (listener != null) {
			this.listener = listener;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start schedules a fresh one-shot timer, so 5000 fires five seconds after showing
		// unless onStop cancels it first.
		if (timeoutMillis != 0L) {
			timer = new Timer();
			timer.schedule(new TimeoutTask(this), timeoutMillis);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public interface TimeoutListener {
		void onTimeOut(ProgressDialog dialogInterface);
	}
}
