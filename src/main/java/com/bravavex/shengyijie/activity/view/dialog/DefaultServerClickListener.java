/*
 * Click handler that points the shared IM base URL in Constants at one fixed internal host and
 * then dismisses the dialog it was built with.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.bravavex.shengyijie.activity.common.Constants;

/**
 * 设置内网ip地址
 */
final
class DefaultServerClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DefaultServerClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Constants.imBaseUrl = "http://10.38.50.81:8080/";
        dialog.dismiss();
    }
}
