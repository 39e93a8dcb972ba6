/*
 * Handles the server reply to the friend request posted by FriendDetailPresenter.addFriend. It
 * closes the loading dialog that addFriend opened, then shows a toast saying whether the request
 * was sent, judged by the integer "result" field, where 1 means sent.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.model.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

class AddFriendCallback implements ApiClient.ResultCallback {
    final FriendDetailPresenter owner;

    AddFriendCallback(FriendDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void resultData(String jsonStrData) {
        owner.cardView.closeDialog();
        // A null reply closes the dialog but shows no toast, and malformed JSON or a missing
        // "result" key is only printed.
        if (jsonStrData != null) {
            try {
                JSONObject json = new JSONObject(jsonStrData);
                int result = json.getInt("result");
                if (1 == result) {
                    owner.cardView.showToast("请求已发送，等待对方同意！");

                } else {
                    owner.cardView.showToast("添加失败！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
