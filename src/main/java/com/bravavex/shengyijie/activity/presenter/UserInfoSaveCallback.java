/*
 * Handles the reply to UserInfoPresenter's profile update and carries the submitted city, name and
 * sex so they can be stored on success. It closes the loading dialog first. A JSON code of "200"
 * passes the values to onUpdateSuccess. Otherwise the server's msg is toasted when present, and a
 * null or unparsable reply shows nothing.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.CatalogData;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoSaveCallback implements ApiClient.ResultCallback {
    final UserInfoPresenter presenter;
    final String city;
    final String name;
    final CatalogData sex;

    UserInfoSaveCallback(UserInfoPresenter presenter, String city, String name, CatalogData sex) {
        this.presenter = presenter;
        this.city = city;
        this.name = name;
        this.sex = sex;
    }

    @Override
    public void resultData(String response) {
        presenter.view.closeDialog();
        String msg = null;
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                String code = json.getString("code");
                if ("200".equals(code)) {
                    presenter.onUpdateSuccess(city, name, sex);
                    return;
                } else if (json.has("msg"))
                    msg = json.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg != null)
            presenter.view.showToast(msg);
    }
}
