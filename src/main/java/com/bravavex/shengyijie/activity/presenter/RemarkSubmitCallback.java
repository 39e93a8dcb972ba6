/*
 * Handles the reply to RemarkEditPresenter.submitRemark. It first closes the loading dialog. A
 * JSON integer result of 1 finishes the screen through finishOk. Any other result shows the
 * server's message. A null or unparsable reply, or one whose message cannot be read, shows the
 * default submit-error toast.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.model.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

class RemarkSubmitCallback implements ApiClient.ResultCallback {
    final RemarkEditPresenter presenter;

    RemarkSubmitCallback(RemarkEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String response) {
        presenter.view.closeDialog();
        boolean result = false;
        String message = "提交异常！";
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                int r = json.getInt("result");
                if (1 == r)
                    result = true;
                else
                    message = json.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (result)
            presenter.finishOk();
        else
            presenter.view.showToast(message);
    }
}
