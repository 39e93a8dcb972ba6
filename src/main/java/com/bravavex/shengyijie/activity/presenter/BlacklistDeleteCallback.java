/*
 * Handles the reply to the request posted by FriendDetailPresenter.deleteFromBlacklist, which is
 * reached from the delete entry of the card's popup menu, and reports the outcome in one toast.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class BlacklistDeleteCallback implements ApiClient.ResultCallback {
    final FriendDetailPresenter owner;

    BlacklistDeleteCallback(FriendDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void resultData(String jsonStrData) {
        owner.cardView.closeDialog();
        // The JSON-error string remains the message for a null or unparseable reply; a parsed
        // reply whose result is not 1 shows the server's message instead.
        String msg = owner.context.getString(R.string.json_error);
        if (jsonStrData != null) {
            BaseData baseData = DataParser.parseBaseData(jsonStrData);
            if (baseData != null) {
                if (baseData.result == 1) {
                    msg = "删除成功！";
                    // For result 1 the local steps match BlacklistAddCallback: the user id goes
                    // into the session blacklist, result code 10029 is set, the private
                    // conversation is removed and the view is closed.
                    MyApplication.getInstance().getSessionData()
                            .addToBlacklist(owner.remarkMan.userId);
                    // 通知视图删除结果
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
