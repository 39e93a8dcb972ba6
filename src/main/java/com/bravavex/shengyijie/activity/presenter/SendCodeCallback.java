/*
 * Handles the send-code reply. A code field of "200" shows a sent toast, starts a 60-second timer
 * that ticks each second, and keeps the msg field as the expected code. Otherwise, including a
 * null body or bad JSON, the code button is enabled again and the server's msg or a default text
 * is shown.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.model.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback implements ApiClient.ResultCallback {
    final ResetPasswordPresenter presenter;

    SendCodeCallback(ResetPasswordPresenter resetPasswordPresenter) {
        presenter = resetPasswordPresenter;
    }

    @Override
    public void resultData(String response) {
        boolean success = false;
        String msgString = "失败";
        if (response != null) {
            try {
                JSONObject jsonData = new JSONObject(response);
                if ("200".equals(jsonData.getString("code"))) {
                    success = true;
                    presenter.verifyCodeView.showToast("验证码已发送至您的手机，请注意查收!");
                    // On success the button stays disabled until the timer's onFinish.
                    presenter.new VerifyCodeTimer(60000L, 1000L).start();
                    if (jsonData.has("msg")) {
                        // Without msg, verifyCode keeps its earlier value.
                        presenter.verifyCode = jsonData.getString("msg");
                    }
                } else if (jsonData.has("msg")) {
                    msgString = jsonData.getString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!success) {
            presenter.verifyCodeView.setVerifyCodeEnabled(true);
            presenter.verifyCodeView.showToast(msgString);
        }
    }
}
