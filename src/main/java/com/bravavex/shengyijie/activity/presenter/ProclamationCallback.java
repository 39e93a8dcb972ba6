/*
 * Reports the outcome of a group proclamation update to the view as a single flag. The flag is
 * true only when the body is non-null and parses to result 1; a null body or a null parse gives
 * false.
 */
package com.bravavex.shengyijie.activity.presenter;

import data.BaseData;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

class ProclamationCallback implements ApiClient.ResultCallback {

    final GroupInfoPresenter presenter;

    ProclamationCallback(GroupInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        boolean isNoticeSuccess = false;
        if (result != null) {
            BaseData data = DataParser.parseBaseData(result);
            if (data != null && data.result == 1) {
                isNoticeSuccess = true;
            }
        }
        presenter.groupView.updataProclamation(isNoticeSuccess);
    }
}
