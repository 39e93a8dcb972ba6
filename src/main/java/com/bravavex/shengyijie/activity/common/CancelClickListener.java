/*
 * Dialog button handler that cancels the dialog it belongs to.
 */
package com.bravavex.shengyijie.activity.common;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
	}

}
