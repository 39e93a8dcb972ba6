/*
 * Handles the check dialog's first option by showing its check icon, hiding the other, running the
 * caller's listener and then dismissing the dialog.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

final class OpenToggleClickListener implements View.OnClickListener {
	
	final ImageView openIcon;
	final ImageView secretIcon;
	final OnClickListener listener;
	final AlertDialog dialog;
	
	OpenToggleClickListener(ImageView openIcon, ImageView secretIcon, OnClickListener listener, AlertDialog dialog) {
		this.openIcon = openIcon;
		this.secretIcon = secretIcon;
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		openIcon.setVisibility(View.VISIBLE);
		secretIcon.setVisibility(View.GONE);
		// The icons are updated before the listener runs, and the dialog closes right after it
		// returns.
		listener.onClick(v);
		dialog.dismiss();
	}
}
