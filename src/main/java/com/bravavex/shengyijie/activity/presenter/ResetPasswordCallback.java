/*
 * Handles the password-reset reply. It closes the dialog, and a code field equal to "200" counts
 * as success: it shows a toast and calls the view's Destory. On any failure, including a null body
 * or bad JSON, it shows the server's msg or a default text.
 */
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
        presenter.verifyCodeView.closeDialog();
        boolean success = false;
        String msgString = "失败";
        if (response != null) {
            try {
                JSONObject jsonData = new JSONObject(response);
                if ("200".equals(jsonData.getString("code"))) {
                    success = true;
                    presenter.verifyCodeView.showToast("修改成功");
                    presenter.verifyCodeView.Destory();
                } else if (jsonData.has("msg")) {
                    msgString = jsonData.getString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs on success too, undoing the disable set in submitPasswordReset.
        presenter.verifyCodeView.setSubmitEnable(true);
        if (!success) {
            presenter.verifyCodeView.showToast(msgString);
        }
    }
}
