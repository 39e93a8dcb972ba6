/*
 * Confirm handler for CatalogPicker that closes the dialog, then passes the wheel, the view given
 * to showDialog and the current selection to the select listener.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;

class CatalogPickerConfirmListener implements View.OnClickListener {
    
    final CatalogPicker owner;
    final AlertDialog dialog;
    final CatalogPicker.CatalogSelectListener listener;
    final View view;
    CatalogPickerConfirmListener(CatalogPicker owner, AlertDialog dialog, CatalogPicker.CatalogSelectListener listener, View v) {
        this.owner = owner;
        this.dialog = dialog;
        this.listener = listener;
        this.view = v;
    }

	@Override
	public void onClick(View v) {
        dialog.dismiss();
        // The selection can be null when the list was empty.
        listener.onSelect(owner.wheel, view, owner.selected);
	}
}
