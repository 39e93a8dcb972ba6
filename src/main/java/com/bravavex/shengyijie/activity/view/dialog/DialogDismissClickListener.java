/*
 * Click handler that only dismisses its dialog; the call dialog uses it for its close icon.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	
	final AlertDialog dialog;
	
	DialogDismissClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
