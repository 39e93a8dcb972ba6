/*
 * Receives the CALL_PHONE permission result, starting the prepared call intent through the owner's
 * activity when granted and otherwise showing a fixed denial text as a toast.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.content.Intent;
import android.os.Message;

import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

class CallPhonePermissionCallback implements BaseActivity.HasPermissionInterface {
	final CallPhoneClickListener owner;
	final Intent intent;
	CallPhonePermissionCallback(CallPhoneClickListener owner, Intent intent) {
		this.owner = owner;
		this.intent = intent;
	}

	@Override
	public void hasPermssion(String permission, boolean has) {
		System.out.println("CALL_PHONE permission>>"+permission);
		if(has){
			owner.activity.startActivity(intent);
		} else{
			Message message = new Message();
			message.obj = "拨打电话权限被禁止";
			// A new ToastHandler is made for each denial, and it shows msg.obj once the calling
			// thread's looper handles the message.
			DialogUtils.createToastHandler(owner.activity).sendMessage(message);
		}
	}
}
