/*
 * Handles the day wheel by writing the chosen day into the picker's shared calendar and reporting
 * the full date to the picker's listener. It then rebuilds the day wheel's range for the current
 * month.
 */
package com.bravavex.shengyijie.activity.view.widget;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

class DayChangedListener implements OnWheelChangedListener {
	final MyDatePicker picker;

	DayChangedListener(MyDatePicker paramMyDatePicker) {
		this.picker = paramMyDatePicker;
	}

	public void onChanged(WheelView paramWheelView, int paramInt1,
			int paramInt2) {
		// Field 5 is Calendar.DAY_OF_MONTH, and wheel index 0 is day 1, so index 14 sets the 15th.
		this.picker.calendar.set(5, paramInt2 + 1);
		MyDatePicker.DateChangedListener localDateChangedListener = this.picker.dateChangedListener;
		int i = this.picker.getYear();
		int j = this.picker.getMonth();
		int k = this.picker.getDay();
		int m = this.picker.getDayOfWeek();
		localDateChangedListener.onDateChanged(i, j, k, m);
		WheelView localWheelView = this.picker.dayWheel;
		// getActualMaximum(5) is the month's length, so a leap February shows 01 to 29,
		// zero-padded by "%02d".
		NumericWheelAdapter localNumericWheelAdapter = new NumericWheelAdapter(
				this.picker.context,
				1,
				this.picker.calendar.getActualMaximum(5),
				"%02d");
		localWheelView.setViewAdapter(localNumericWheelAdapter);
	}
}
