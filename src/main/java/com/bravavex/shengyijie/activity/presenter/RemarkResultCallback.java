/*
 * Handles the reply to a remark name change. It keeps the remark that was sent so the info view
 * can show it once the server accepts it.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;

class RemarkResultCallback implements ApiClient.ResultCallback {

    final CustomerDetailPresenter presenter;

    final String remark;

    RemarkResultCallback(CustomerDetailPresenter presenter, String remarkName) {
        super();
        this.presenter = presenter;
        remark = remarkName;
    }

    @Override
    public void resultData(String s) {
        boolean flag = true;
        String message = "修改失败";
        if (s != null) {
            BaseData baseData = DataParser.parseBaseData(s);
            if (baseData != null) {
                if (1 != baseData.result) {
                    flag = false;
                    message = baseData.message;
                }
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        // Success needs a non-null body that parses to BaseData with result 1. Otherwise the toast
        // shows the server message when a BaseData was parsed, and the default failure text when
        // not.
        if (!flag) {
            presenter.view.showToast(message);
            return;
        } else {
            presenter.infoView.setRemarkName(remark);
            return;
        }
    }
}
