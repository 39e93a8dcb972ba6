/*
 * Handles the server reply to UserInfoPresenter.updateHeadPicture, the second request of a
 * head-image change. If the JSON code is "200", it hides the progress view, sets result 1000 and
 * stores the new URL as the head URL. Any other reply falls through to the failure path below: a
 * null reply, unparsable JSON or another code. That path hides progress, restores the stored icon
 * and shows the upload-failed toast.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

class HeadImageSaveCallback implements ApiClient.ResultCallback {
    final UserInfoPresenter presenter;
    final String iconUrl;

    HeadImageSaveCallback(UserInfoPresenter presenter, String iconUrl) {
        this.presenter = presenter;
        this.iconUrl = iconUrl;
    }

    @Override
    public void resultData(String response) {
        if (response != null) {
            try {

                JSONObject json = new JSONObject(response);
                String code = json.getString("code");
                if ("200".equals(code)) {
                    presenter.view.setProgressVisible(View.GONE);
                    presenter.view.setResult(1000);
                    MyApplication.getInstance().getPrefsStore().setHeadUrl(iconUrl);
                    // Returning here skips the failure path, which every other outcome reaches.
                    return;
                } else if (json.has("msg")) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        presenter.view.setProgressVisible(View.GONE);
        // The preview that setHeadImage showed is replaced with the icon URL still in the prefs
        // store, because the new URL was not saved.
        presenter.view.setIcon(MyApplication.getInstance().getPrefsStore().getIconUrl());
        presenter.view.showToast("上传失败");
    }
}
