/*
 * Dialog button handler that places a phone call to the stored number using the given context.
 */
package com.bravavex.shengyijie.activity.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bravavex.shengyijie.activity.common.log.TimestampLogger;

final class CallClickListener implements DialogInterface.OnClickListener{
	final String phoneNumber; 
	final Context context;
	
	CallClickListener(String phoneNumber, Context context){
		this.phoneNumber = phoneNumber;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// ACTION_CALL dials at once instead of opening the dialer, so it needs call
			// permission; when that is missing, the SecurityException is logged and nothing else
			// happens.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
			context.startActivity(intent);
		} catch (SecurityException e) {
			TimestampLogger.logWarning("syj", "没有权限!");
		}
		
	}
	
}
