/*
 * Records the county chosen on the county wheel; the index refers to owner.counties, which
 * CityChangeListener replaces whenever the city changes.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import data.AreaData;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class CountyChangeListener implements OnWheelChangedListener {
	
	final AreaPickerDialog owner;
	
	CountyChangeListener(AreaPickerDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		AreaData cd = owner.counties.get(newValue);
		owner.currentCounty = cd;
	}
}
