package com.bravavex.shengyijie.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Year / month / day wheels side by side, backed by calendar. Wheel positions: year 1900 + index,
 * month index 0 = January, day index 0 = the 1st. Months given out and taken in are 1-based.
 */
public class MyDatePicker extends LinearLayout {

	/** Told of every wheel change, with the calendar's date and its Calendar.DAY_OF_WEEK. */
	public interface DateChangedListener {
		void onDateChanged(int year, int month, int day, int dayOfWeek);
	}

	/** For screens that take a finished date (month 1-based) from a picker. */
	public interface DatePickListener {
		void onDateSet(int year, int month, int day, int dayOfWeek);
	}

	Context context;
	Calendar calendar;
	DateChangedListener dateChangedListener;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;

	public MyDatePicker(Context context) {
		this(context, null);
	}

	public MyDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(HORIZONTAL);
		calendar = Calendar.getInstance();
		yearWheel = addWheel(new NumericWheelAdapter(context, 1900, 2100, "%04d"), getYear() - 1900);
		monthWheel = addWheel(new NumericWheelAdapter(context, 1, 12, "%02d"), getMonth() - 1);
		dayWheel = addWheel(new NumericWheelAdapter(context, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"),
				getDay() - 1);
		// Added after the start positions are set, so building the view reports no change.
		yearWheel.addChangingListener(new YearChangedListener(this));
		monthWheel.addChangingListener(new MonthChangedListener(this));
		dayWheel.addChangingListener(new DayChangedListener(this));
	}

	private WheelView addWheel(NumericWheelAdapter adapter, int current) {
		WheelView wheel = new WheelView(context);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(current);
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/** Must be set before the month or day wheel is turned. */
	public void setOnDateChangedListener(DateChangedListener listener) {
		dateChangedListener = listener;
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	public int getMonth() {
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public int getDayOfWeek() {
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	public void setMonth(int month) {
		monthWheel.setCurrentItem(month - 1);
	}

	public void setDay(int day) {
		dayWheel.setCurrentItem(day - 1);
	}
}
