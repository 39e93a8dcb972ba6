package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;

/**
 * Left button of the hinted edit dialog; same as DismissClickListener.
 */
final class DialogCancelListener extends DismissClickListener {

	DialogCancelListener(EditDialogBuilder builder, AlertDialog dialog) {
		super(builder, dialog);
	}
}
