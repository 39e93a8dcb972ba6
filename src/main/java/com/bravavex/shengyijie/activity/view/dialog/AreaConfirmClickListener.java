/*
 * Handles the area picker's confirm tap: an optional extra listener runs first, then the callback
 * gets the owner's current province, city and county, then the dialog closes.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;

class AreaConfirmClickListener implements View.OnClickListener {
	
	final AreaPickerDialog owner;
	final View.OnClickListener clickListener;
	final AreaPickerDialog.OnAreaChangedListener callback;
	final AlertDialog dialog;
	
	AreaConfirmClickListener(AreaPickerDialog owner, View.OnClickListener clickListener,
			AreaPickerDialog.OnAreaChangedListener callback, AlertDialog dialog) {
		this.owner = owner;
		this.clickListener = clickListener;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // The selections are read at tap time, as the wheel change listeners keep them current,
        // and the city or county is null when its list was empty.
        callback.onChanged(owner.currentProvince, owner.currentCity, owner.currentCounty);
        dialog.dismiss();
	}
}
