/*
 * Receives the date picked in the platform DatePickerDialog opened by
 * ShareLeaveWordEditPresenter.showDatePicker and stores it as the presenter's appointment time.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener
  implements DatePickerDialog.OnDateSetListener
{
  final ShareLeaveWordEditPresenter presenter;
  
  DateSetListener(ShareLeaveWordEditPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public void onDateSet(DatePicker datePicker, int year, int month, int day)
  {
    // The platform month is zero-based, so 1 is added: month index 2 with day 5 gives the text
    // year-3-5.
    this.presenter.earnestTime = (year + "-" + (month + 1) + "-" + day);
    this.presenter.view.setTime(this.presenter.earnestTime);
  }
}
