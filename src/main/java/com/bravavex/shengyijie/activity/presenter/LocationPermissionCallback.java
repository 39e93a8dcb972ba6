/*
 * Receives the outcome of the home screen's location permission check. A grant starts a location
 * lookup through locateArea; a denial sends a message through the presenter's messageHandler,
 * which shows it as a toast.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.os.Message;

import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

class LocationPermissionCallback implements BaseActivity.HasPermissionInterface {

    final HomePresenter presenter;

    LocationPermissionCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hasPermssion(String permission, boolean granted) {
        System.out.println("LOCATION permission>>" + permission);
        if (granted) {
            presenter.locateArea();
        } else {
            Message msg = new Message();
            // Posted through the handler rather than shown directly, so the toast appears on that
            // handler's thread.
            msg.obj = "定位权限被禁止";
            presenter.messageHandler.sendMessage(msg);
        }
    }
}
