/*
 * Handles the quit-group reply. On result 1 it shows a success toast, removes the group
 * conversation from the IM client, sets result code 10028 and closes the view. Otherwise it shows
 * the server message or a default text.
 */
package com.bravavex.shengyijie.activity.presenter;

import data.BaseData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

class QuitGroupCallback implements ApiClient.ResultCallback {

    final GroupInfoPresenter presenter;
    /**
     * Captured when the request is made, so the conversation removed is the one the quit request
     * named.
     */
    final String groupId;

    QuitGroupCallback(GroupInfoPresenter presenter, String groupId) {
        this.presenter = presenter;
        this.groupId = groupId;
    }

    @Override
    public void resultData(String result) {
        presenter.groupView.closeDialog();
        BaseData data = null;
        if (result != null) {
            data = DataParser.parseBaseData(result);
            if (data != null && data.result == 1) {
                presenter.groupView.showToast("退群成功！");
                RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, groupId);
                presenter.groupView.setResult(10028);
                presenter.groupView.Destory();
                // Returning keeps the error toast below from showing after a success.
                return;
            }
        }
        String msg = " 操作异常";
        if (data != null && data.message != null) msg = data.message;
        presenter.groupView.showToast(msg);
    }
}
