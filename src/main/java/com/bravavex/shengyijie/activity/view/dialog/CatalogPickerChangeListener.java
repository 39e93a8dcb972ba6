/*
 * Keeps the picker's selected catalog in step with the wheel by reading the entry at the wheel's
 * new index from the picker's list.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import data.CatalogData;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class CatalogPickerChangeListener implements OnWheelChangedListener {

	final CatalogPicker owner;
	
	CatalogPickerChangeListener(CatalogPicker owner) {
		this.owner = owner;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		CatalogData cd = owner.catalogs.get(newValue);
		owner.selected = cd;
	}
}
