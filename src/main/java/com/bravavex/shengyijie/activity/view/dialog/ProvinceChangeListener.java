/*
 * Reacts to a province wheel change by recording the province, loading its cities from session
 * data, rebinding the city wheel and cascading into the county wheel, so all three selections stay
 * consistent.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.view.adapter.AreaWheelAdapter;

import data.AreaData;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class ProvinceChangeListener implements OnWheelChangedListener {
	
	final AreaPickerDialog owner;
	
	ProvinceChangeListener(AreaPickerDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		AreaData pd = owner.provinces.get(newValue);
		owner.currentProvince = pd;
		List<AreaData> cities = MyApplication.getInstance().getSessionData().getCityList(owner.provinces.get(newValue).areaId);		
		owner.cities = cities;
		// The city wheel returns to its first row and currentCity matches it; a province with no
		// cities leaves currentCity null and the county state unchanged.
		if (cities.size() > 0) {
			owner.cityWheel.setCurrentItem(0);
			owner.currentCity = cities.get(0);
		} else {
			owner.currentCity = null;
		}
		owner.cityWheel.setViewAdapter(new AreaWheelAdapter(owner.context, cities));
		// A city wheel already at 0 reports no change, so the new first city's counties are loaded here.
		if (cities.size() > 0) new CityChangeListener(owner).onChanged(owner.cityWheel, 0, 0);
	}
}
