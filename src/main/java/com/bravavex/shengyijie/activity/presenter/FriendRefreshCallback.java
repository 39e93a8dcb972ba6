/*
 * Handles the plain user lookup from FriendDetailPresenter.loadUserInfo in the same way as
 * FriendInfoCallback: the reply is parsed into remarkMan, bound to the card on result 1, and
 * otherwise reported in a toast.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.MyRemarkMan;

class FriendRefreshCallback implements ApiClient.ResultCallback {
    final FriendDetailPresenter owner;

    FriendRefreshCallback(FriendDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void resultData(String jsonStrData) {
        owner.cardView.closeDialog();
        String message = null;
        if (jsonStrData != null) {
            // The presenter's remarkMan is replaced before the check, so a failed parse leaves it
            // null.
            owner.remarkMan = DataParser.parseData(jsonStrData, MyRemarkMan.class);
            if (owner.remarkMan != null && 1 == owner.remarkMan.result) {
                owner.bindRemarkMan(owner.remarkMan);
                return;
            } else {
                if (owner.remarkMan == null) {
                    message = "服务器异常";
                } else {
                    message = owner.remarkMan.message;
                }
            }
        }
        // A null reply or a missing server message falls back to the generic server-error text.
        if (null == message) message = "服务器异常";
        owner.cardView.showToast(message);
    }
}
