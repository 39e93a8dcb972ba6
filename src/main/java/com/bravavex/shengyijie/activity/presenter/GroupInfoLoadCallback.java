/*
 * Handles the group-info response. It closes the loading dialog and parses the body into
 * GroupInfoData on the presenter. On result 1 it recomputes the user's role, which also refreshes
 * the view; otherwise it shows the server message or a default text.
 */
package com.bravavex.shengyijie.activity.presenter;

import data.GroupInfoData;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

class GroupInfoLoadCallback implements ApiClient.ResultCallback {

    final GroupInfoPresenter presenter;

    GroupInfoLoadCallback(GroupInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        presenter.groupView.closeDialog();
        boolean hasError = true;
        if (result != null) {
            // The field takes whatever parseData returns, so a null parse replaces any group data
            // loaded earlier.
            presenter.groupInfo = DataParser.parseData(result, GroupInfoData.class);
            if (presenter.groupInfo != null && presenter.groupInfo.result == 1) {
                hasError = false;
                presenter.updateRole();
            }
        }
        if (hasError) {
            String msg = "获取数据异常";
            if (presenter.groupInfo != null && presenter.groupInfo.message != null)
                msg = presenter.groupInfo.message;
            presenter.groupView.showToast(msg);
        }
    }
}
