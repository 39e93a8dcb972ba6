/*
 * Handles the reply to UserInfoPresenter.uploadHeadImage, the first request of a head-image
 * change. When the parsed BaseData has a data value, that URL is kept on the presenter and sent on
 * through updateHeadPicture. Otherwise progress is hidden, the stored icon is restored and a
 * failure toast is shown.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;

class HeadImageUploadCallback implements ApiClient.ResultCallback {
    final UserInfoPresenter presenter;

    HeadImageUploadCallback(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String response) {
        BaseData data = DataParser.parseBaseData(response);
        if (data != null && data.data != null) {
            presenter.uploadedIconUrl = data.data;
            presenter.updateHeadPicture(presenter.uploadedIconUrl);
        } else {
            presenter.view.setProgressVisible(View.GONE);
            presenter.view.setIcon(MyApplication.getInstance().getPrefsStore().getIconUrl());
            presenter.view.showToast("上传失败");

        }

    }
}
