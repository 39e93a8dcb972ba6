/*
 * Receives the contacts-write permission result for WriteContactsClickListener, starting the
 * prepared intent through the owner's activity when granted and otherwise posting a denial text to
 * a new ToastHandler.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.content.Intent;
import android.os.Message;

import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

class WriteContactsPermissionCallback implements BaseActivity.HasPermissionInterface {
	final WriteContactsClickListener owner;
	final Intent intent;
	WriteContactsPermissionCallback(WriteContactsClickListener owner, Intent intent) {
		this.owner = owner;
		this.intent = intent;
	}

	@Override
	public void hasPermssion(String permission, boolean has) {
		System.out.print("WRITE_CONTACTS  permission>>"+permission);
		if(has){
			owner.activity.startActivity(intent);
		} else{
			Message message = new Message();
			message.obj = "修改联系人权限被禁止";
			// The toast appears once this thread's looper handles the posted message.
			DialogUtils.createToastHandler(owner.activity).sendMessage(message);
		}
	}
}
