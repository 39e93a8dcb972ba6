package com.bravavex.shengyijie.activity.view.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

/**
 * Opens the system "new contact" screen filled with the name and phone, once WRITE_CONTACTS is
 * granted. The dialog closes at once; the permission result arrives through the callback.
 */
final class WriteContactsClickListener implements View.OnClickListener {

	final String name;
	final String phone;
	final BaseActivity activity;
	final AlertDialog dialog;

	WriteContactsClickListener(String name, String phone, BaseActivity activity, AlertDialog dialog) {
		this.name = name;
		this.phone = phone;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
		activity.CheckLocationPermission(125, Manifest.permission.WRITE_CONTACTS,
				new WriteContactsPermissionCallback(this, intent));
		dialog.dismiss();
	}
}
