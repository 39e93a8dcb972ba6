package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.model.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback implements ApiClient.ResultCallback {
    final ResetPasswordPresenter presenter;

    ResetPasswordCallback(ResetPasswordPresenter resetPasswordPresenter) {
        presenter = resetPasswordPresenter;
    }

    @Override
    public void resultData(String response) {
        presenter.view4.closeDialog();
        boolean success = false;
        String msgString = "失败";
        if (response != null) {
            try {
                JSONObject jsonData = new JSONObject(response);
                if ("200".equals(jsonData.getString("code"))) {
                    success = true;
                    presenter.view4.showToast("修改成功");
                    presenter.view4.Destory();
                } else if (jsonData.has("msg")) {
                    msgString = jsonData.getString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        presenter.view4.setSubmitEnable(true);
        if (!success) {
            presenter.view4.showToast(msgString);
        }
    }
}
