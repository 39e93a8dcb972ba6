/*
 * Handles the confirm button of the location-change prompt: it saves the detected area's id and
 * shows the area's name in brackets on the home view. The check-location value stays 0, so a later
 * fix in a different area prompts again.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;

import data.AreaData;

class LocationConfirmListener implements View.OnClickListener {

    final HomePresenter.LocationHandler handler;
    final AreaData area;

    LocationConfirmListener(HomePresenter.LocationHandler handler, AreaData area) {
        this.handler = handler;
        this.area = area;
    }

    @Override
    public void onClick(View v) {
        MyApplication.getInstance().getPrefsStore().setAreaId(area.areaId);
        handler.presenter.homeView.setLocation("[" + area.areaName + "]");
    }
}
