package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;

/**
 * Right button of the hinted edit dialog; same as InputConfirmListener.
 */
final class DialogConfirmListener extends InputConfirmListener {

	DialogConfirmListener(EditDialogBuilder builder, EditDialogBuilder.OnTextConfirmListener listener,
			AlertDialog dialog) {
		super(builder, listener, dialog);
	}
}
