/*
 * Click handler that only dismisses its dialog; the unmute sheet uses it for its cancel row.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
	
	final AlertDialog dialog;
	
	DismissClickListener2(AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
