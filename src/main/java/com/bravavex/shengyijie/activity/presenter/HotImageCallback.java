/*
 * Handles the ad-image response: when the JSON code is "200", it takes the "image" field of the
 * first element of the "msg" array and passes that URL to the home view.
 */
package com.bravavex.shengyijie.activity.presenter;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravavex.shengyijie.activity.model.net.ApiClient;

class HotImageCallback implements ApiClient.ResultCallback {

    final HomePresenter presenter;

    HotImageCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        if (result != null) {
            try {
                JSONObject resultJson = new JSONObject(result);
                String resultCode = resultJson.getString("code");
                if ("200".equals(resultCode)) {
                    // An empty or missing "msg" array throws JSONException here; it is caught
                    // below and the image stays as it was.
                    String imgUrl = resultJson.getJSONArray("msg").getJSONObject(0).getString("image");
                    presenter.homeView.updateHotImgUI(imgUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
