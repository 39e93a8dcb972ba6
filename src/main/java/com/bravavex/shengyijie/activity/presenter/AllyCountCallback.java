/*
 * Parses the grade-total reply with Gson into AllyCountResponseInfo and passes its data field to
 * the presenter's allyCountView.setCount. A null reply, malformed JSON or a null parse result
 * leaves the view untouched.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.AllyCountResponseInfo;

class AllyCountCallback implements ApiClient.ResultCallback
{
    final AllyCountPresenter presenter;

    AllyCountCallback(AllyCountPresenter presenter)
    {
        this.presenter=presenter;
    }

    @Override
    public void resultData(String result) {
        if (result != null) {
            Gson gson = new Gson();
            AllyCountResponseInfo response;
            try {
                response = gson.fromJson(result,
                        AllyCountResponseInfo.class);
            } catch (JsonParseException e) {
                // Malformed JSON is dropped silently, so the view keeps whatever count it showed
                // before.
                return;
            }
            if (response != null) {
                presenter.allyCountView.setCount(response.data);
            }
        }
    }
}
