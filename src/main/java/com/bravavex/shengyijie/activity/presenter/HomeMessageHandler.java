/*
 * Android Handler that turns each message's obj into a toast on the home activity.
 * LocationPermissionCallback uses it to report a denied location permission, and obj must be
 * non-null.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.os.Handler;
import android.os.Message;

class HomeMessageHandler extends Handler {

    final HomePresenter presenter;

    HomeMessageHandler(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        presenter.activity.showToast(msg.obj.toString());
    }
}
