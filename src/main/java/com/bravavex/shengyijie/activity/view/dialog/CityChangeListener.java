/*
 * Reacts to a city wheel change in the area picker by recording the city, loading its counties
 * from session data and rebinding the county wheel to them.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.view.adapter.AreaWheelAdapter;

import data.AreaData;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class CityChangeListener implements OnWheelChangedListener {
	
	final AreaPickerDialog owner;
	
	CityChangeListener(AreaPickerDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		AreaData cd = owner.cities.get(newValue);
		owner.currentCity = cd;
		List<AreaData> counties = MyApplication.getInstance().getSessionData().getCountyList(owner.cities.get(newValue).areaId);
		owner.counties = counties;
		// The county wheel goes back to its first row and currentCounty matches it, so a city with
		// three counties selects the first; with no counties currentCounty becomes null.
		if (counties.size() > 0) {
			owner.countyWheel.setCurrentItem(0);
			owner.currentCounty = counties.get(0);
		} else {
			owner.currentCounty = null;
		}
		owner.countyWheel.setViewAdapter(new AreaWheelAdapter(owner.context, counties));
	}
}
