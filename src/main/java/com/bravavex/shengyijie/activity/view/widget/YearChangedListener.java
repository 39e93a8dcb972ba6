/*
 * Handles the year wheel by storing the year in the picker's shared calendar and telling the date
 * listener, if one is set. It then re-applies month and day and rebuilds the day wheel's range.
 */
package com.bravavex.shengyijie.activity.view.widget;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

class YearChangedListener implements OnWheelChangedListener {
	final MyDatePicker picker;

	YearChangedListener(MyDatePicker paramMyDatePicker) {
		this.picker = paramMyDatePicker;
	}

	public void onChanged(WheelView paramWheelView, int paramInt1,
			int paramInt2) {
		// Field 1 is Calendar.YEAR, and wheel index n stands for year 1900 + n.
		this.picker.calendar.set(1, paramInt2 + 1900);
		if (this.picker.dateChangedListener != null) {
			MyDatePicker.DateChangedListener localDateChangedListener = this.picker.dateChangedListener;
			int i = this.picker.getYear();
			int j = this.picker.getMonth();
			int k = this.picker.getDay();
			int m = this.picker.getDayOfWeek();
			localDateChangedListener.onDateChanged(i, j, k, m);
		}
		MyDatePicker localMyDatePicker1 = this.picker;
		int n = this.picker.getMonth();
		localMyDatePicker1.setMonth(n);
		MyDatePicker localMyDatePicker2 = this.picker;
		int i1 = this.picker.getDay();
		localMyDatePicker2.setDay(i1);
		WheelView localWheelView = this.picker.dayWheel;
		// This matters for February: moving from a leap year to a plain year cuts the range from
		// 29 days to 28.
		NumericWheelAdapter localNumericWheelAdapter = new NumericWheelAdapter(
				this.picker.context,
				1,
				this.picker.calendar.getActualMaximum(5),
				"%02d");
		localWheelView.setViewAdapter(localNumericWheelAdapter);
	}
}
