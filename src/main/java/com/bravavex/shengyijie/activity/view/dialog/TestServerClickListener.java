/*
 * Click handler that sets the IM, manager and registration URLs in Constants to one test host set,
 * then dismisses its dialog; these static fields keep the values until another assignment replaces
 * them.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.bravavex.shengyijie.activity.common.Constants;

/**测试服地址
 */
final
class TestServerClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    TestServerClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Constants.imBaseUrl = "http://10.201.70.81:8090/";
        Constants.managerBaseUrl = "http://10.201.70.81:7000/";
        Constants.defaultRegisterUrl = "http://10.201.70.82:9007/user/register";
        dialog.dismiss();
    }


}
