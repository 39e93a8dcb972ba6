/*
 * Receives the date picked in the platform dialog opened by CustomerPresenter.showDatePicker. It
 * stores that date on the presenter as year-month-day text, which save later sends as the
 * appointment time, and shows it in the contact view.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bravavex.shengyijie.activity.common.log.TimestampLogger;

class AppointmentDateSetListener implements DatePickerDialog.OnDateSetListener {
	final CustomerPresenter owner;
	AppointmentDateSetListener(CustomerPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view1, int year, int monthOfYear, int dayOfMonth) {
		// The dialog's month is zero-based, so one is added, and no part is zero-padded:
		// monthOfYear 0 with dayOfMonth 5 ends in "-1-5".
		owner.appointmentDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
		TimestampLogger.logInfo("syj", "1----" + owner.appointmentDate);
		owner.contactView.setTime(owner.appointmentDate);
		TimestampLogger.logInfo("syj", "2----" + owner.appointmentDate);
	}
}
