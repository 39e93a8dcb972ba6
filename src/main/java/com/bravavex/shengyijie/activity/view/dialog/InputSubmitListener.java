package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;

/**
 * Right button of the counted edit dialog; same as InputConfirmListener.
 */
final class InputSubmitListener extends InputConfirmListener {

	InputSubmitListener(EditDialogBuilder builder, EditDialogBuilder.OnTextConfirmListener listener,
			AlertDialog dialog) {
		super(builder, listener, dialog);
	}
}
