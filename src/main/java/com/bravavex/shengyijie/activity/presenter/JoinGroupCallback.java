/*
 * Handles the join-group reply after closing the dialog. On result 1 there are two cases: for an
 * open group it marks the user as joined, recomputes the role and opens the group chat; for a
 * group that needs approval it tells the user to wait. Any other outcome shows the server message
 * or a default text.
 */
package com.bravavex.shengyijie.activity.presenter;

import data.BaseData;

import io.rong.imkit.RongIM;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

class JoinGroupCallback implements ApiClient.ResultCallback {

    final GroupInfoPresenter presenter;

    JoinGroupCallback(GroupInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        presenter.groupView.closeDialog();
        BaseData data = null;
        if (result != null) {
            data = DataParser.parseBaseData(result);
            if (data != null && data.result == 1) {
                if (presenter.groupInfo.open) {
                    // Set locally so that updateRole can move the user from other to member
                    // without reloading the group info.
                    presenter.groupInfo.joined = true;
                    presenter.updateRole();
                    // The chat opens only when the IM client instance exists.
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startGroupChat(presenter.context, presenter.groupInfo.groupId, presenter.groupInfo.groupName);
                    }
                } else {
                    presenter.groupView.showToast("等待管理员同意");
                }
                // Returning here skips the error toast below.
                return;
            }
        }
        String msg = " 操作异常";
        if (data != null && data.message != null) msg = data.message;
        presenter.groupView.showToast(msg);
    }
}
