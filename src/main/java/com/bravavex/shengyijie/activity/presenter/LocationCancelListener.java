/*
 * Handles the cancel button of the location-change prompt by setting the check-location value to
 * 1. After that, LocationHandler ignores new fixes and initLocation stops requesting permission.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;

class LocationCancelListener implements View.OnClickListener {

    final HomePresenter.LocationHandler handler;

    LocationCancelListener(HomePresenter.LocationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        MyApplication.getInstance().getPrefsStore().setCheckLocation(1);
    }
}
