/*
 * Handles the month wheel by setting the calendar month and reporting the date. It then re-applies
 * the month and day through the picker's setters and resets the day wheel to the new month's
 * length.
 */
package com.bravavex.shengyijie.activity.view.widget;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

class MonthChangedListener implements OnWheelChangedListener {
	final MyDatePicker picker;

	MonthChangedListener(MyDatePicker paramMyDatePicker) {
		this.picker = paramMyDatePicker;
	}

	public void onChanged(WheelView paramWheelView, int paramInt1,
			int paramInt2) {
		// Field 2 is Calendar.MONTH, which counts from zero just as the wheel index does, so the
		// +1 and -1 cancel out.
		this.picker.calendar.set(2, paramInt2 + 1 - 1);
		MyDatePicker.DateChangedListener localDateChangedListener = this.picker.dateChangedListener;
		int i = this.picker.getYear();
		int j = this.picker.getMonth();
		int k = this.picker.getDay();
		int m = this.picker.getDayOfWeek();
		localDateChangedListener.onDateChanged(i, j, k, m);
		MyDatePicker localMyDatePicker1 = this.picker;
		int n = this.picker.getMonth();
		localMyDatePicker1.setMonth(n);
		MyDatePicker localMyDatePicker2 = this.picker;
		int i1 = this.picker.getDay();
		localMyDatePicker2.setDay(i1);
		WheelView localWheelView = this.picker.dayWheel;
		// The range is rebuilt because months differ in length: going from March to April shrinks
		// it from 31 to 30.
		NumericWheelAdapter localNumericWheelAdapter = new NumericWheelAdapter(
				this.picker.context,
				1,
				this.picker.calendar.getActualMaximum(5),
				"%02d");
		localWheelView.setViewAdapter(localNumericWheelAdapter);
	}
}
