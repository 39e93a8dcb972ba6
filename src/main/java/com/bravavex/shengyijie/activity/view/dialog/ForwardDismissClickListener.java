/*
 * Runs the wrapped listener and only then dismisses, so the listener still sees the dialog open;
 * the unmute row uses it.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class ForwardDismissClickListener implements View.OnClickListener {
	
	final OnClickListener listener;
	final AlertDialog dialog;
	
	ForwardDismissClickListener(OnClickListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		listener.onClick(v);
		dialog.dismiss();
	}
}
