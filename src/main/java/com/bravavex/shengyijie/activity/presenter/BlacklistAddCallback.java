/*
 * Handles the reply to the blacklist-add request posted by FriendDetailPresenter.addToBlacklist.
 * It reports the outcome in a single toast and, on success, updates local state and closes the
 * card view.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class BlacklistAddCallback implements ApiClient.ResultCallback {
    final FriendDetailPresenter owner;

    BlacklistAddCallback(FriendDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void resultData(String jsonStrData) {
        owner.cardView.closeDialog();
        // The generic JSON-error text stays as the message when the reply is null or cannot be
        // parsed; a parsed reply whose result is not 1 shows the server's message instead.
        String msg = owner.context.getString(R.string.json_error);
        if (jsonStrData != null) {
            BaseData baseData = DataParser.parseBaseData(jsonStrData);
            if (baseData != null) {
                if (baseData.result == 1) {
                    msg = "添加成功";
                    // On success the user id is recorded in the session blacklist, result code
                    // 10029 is set for the caller, the private chat conversation with that user is
                    // removed and the view is closed, all before the toast below.
                    MyApplication.getInstance().getSessionData()
                            .addToBlacklist(owner.remarkMan.userId);
                    owner.cardView.setResult(10029);
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, owner.remarkMan.userId);
                    owner.cardView.Destory();
                } else {
                    msg = baseData.message;
                }
            }
        }
        owner.cardView.showToast(msg);
    }
}
