/*
 * Points the server settings in Constants back to fixed base addresses and the default
 * registration address to Constants.registerUrl, then closes the server-select dialog.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.bravavex.shengyijie.activity.common.Constants;

final class ResetServerClickListener implements View.OnClickListener {
	
	final AlertDialog dialog;
	
	ResetServerClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Constants.imBaseUrl = "http://im-api.example/";
		Constants.managerBaseUrl = "http://man.example/";
		Constants.defaultRegisterUrl = Constants.registerUrl;
		dialog.dismiss();
	}
}
