/*
 * Keeps the picker's selected project matching the wheel by reading the project at the wheel's new
 * index from the picker's list.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import data.ProjectData;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class ProjectPickerChangeListener implements OnWheelChangedListener {

	final ProjectPicker picker;
	
	ProjectPickerChangeListener(ProjectPicker picker) {
		this.picker = picker;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		ProjectData cd = picker.projects.get(newValue);
		picker.selected = cd;
	}
}
