package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.UserBaseData;

/**
 * Stores the profile from users/basic/{id} and shows it. Any other reply keeps the stored profile
 * and shows the server's message.
 */
class UserCenterInfoCallback implements ApiClient.ResultCallback {
    final UserCenterPresenter presenter;

    UserCenterInfoCallback(UserCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        presenter.userView.onPullDownRefreshComplete();
        String message = "服务器异常";
        if (result != null) {
            UserBaseData data = DataParser.parseData(result, UserBaseData.class);
            if (data != null && data.result == 1) {
                presenter.saveUserInfo(data);
                return;
            }
            if (data != null && data.message != null) {
                message = data.message;
            }
            // Result 2: the token is no longer valid.
            if (data != null && data.result == 2) {
                presenter.userView.showToast(message);
                MyApplication.getInstance().logoutAndRestart();
                return;
            }
        }
        presenter.userView.showToast(message);
    }
}
