/*
 * Starts a phone call from the call dialog by building a call intent for the number and handing it
 * to the activity's permission check, which launches it through CallPhonePermissionCallback.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

final class CallPhoneClickListener implements View.OnClickListener {
	
	final String phone;
	final BaseActivity activity;
	final AlertDialog dialog;
	
	CallPhoneClickListener(String phone, BaseActivity activity, AlertDialog dialog) {
		this.phone = phone;
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + phone);
		intent.setData(data);
		String permission = Manifest.permission.CALL_PHONE;
		int requestCode = 123;
		// The activity receives the request code and the CALL_PHONE permission, and the callback
		// starts the call only once the permission is granted.
		activity.CheckLocationPermission(requestCode, permission, new CallPhonePermissionCallback(this, intent));
		dialog.dismiss();
	}
}
