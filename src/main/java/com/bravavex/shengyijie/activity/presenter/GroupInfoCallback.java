/*
 * Handles the group-info reply for GroupMembersPresenter2. It closes the dialog and parses the
 * body into the presenter's group field, then calls fillGroup when result is 1. In any other case
 * it shows the server message, or a fallback text when there is none.
 */
package com.bravavex.shengyijie.activity.presenter;

import data.GroupInfoData;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

class GroupInfoCallback implements ApiClient.ResultCallback {
    final GroupMembersPresenter2 presenter;

    GroupInfoCallback(GroupMembersPresenter2 groupMembersPresenter2) {
        presenter = groupMembersPresenter2;
    }

    @Override
    public void resultData(String data) {
        presenter.groupView.closeDialog();
        if (data != null) {
            presenter.group = DataParser.parseData(data, GroupInfoData.class);
            if (presenter.group != null && presenter.group.result == 1) {
                presenter.fillGroup(presenter.group);
                return;
            }
        }
        // With a null body, group is not reassigned, so a message from an earlier reply can be
        // shown here.
        presenter.groupView.showToast(presenter.group!= null && presenter.group.message!=null?presenter.group.message:"获取数据异常");

    }

}
