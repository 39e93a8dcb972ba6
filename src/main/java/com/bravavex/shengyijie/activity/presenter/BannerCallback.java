/*
 * Handles the home-screen banner response. When the JSON body has code "200", the "msg" array is
 * parsed into BannerData, stored in the presenter's banners field and passed to the home view.
 */
package com.bravavex.shengyijie.activity.presenter;

import data.BannerData;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

class BannerCallback implements ApiClient.ResultCallback {

    final HomePresenter presenter;

    BannerCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        if (result != null) {
            try {
                JSONObject resultJson = new JSONObject(result);
                String resultCode = resultJson.getString("code");
                if ("200".equals(resultCode)) {
                    String resultMsg = resultJson.getJSONArray("msg").toString();
                    // The old list is emptied before the field is pointed at the newly parsed
                    // list.
                    if (presenter.banners != null) {
                        presenter.banners.clear();
                    }
                    presenter.banners = DataParser.parseList(resultJson.getJSONArray("msg"), BannerData.class);
                    // The view is refreshed only when parsing yields a list; a null result leaves
                    // banners null and the banner UI as it was.
                    if (presenter.banners != null) {
                        presenter.homeView.updateBannerUI(presenter.banners);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing "code" or "msg" key ends here: the stack trace is
                // printed and the UI is not touched.
                e.printStackTrace();
            }
        }
    }
}
