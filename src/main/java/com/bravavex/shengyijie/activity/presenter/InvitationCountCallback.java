package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.NewFridentData;
import data.NewFridentDataResponseList;

/**
 * Counts the invitations still waiting for an answer (status 1) and shows the count on the tab.
 * A failed reply leaves the badge as it was.
 */
class InvitationCountCallback implements ApiClient.ResultCallback {
    final MessageTabPresenter presenter;

    InvitationCountCallback(MessageTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        if (result == null) {
            return;
        }
        NewFridentDataResponseList response = new Gson().fromJson(result, NewFridentDataResponseList.class);
        if (response == null || response.result != 1) {
            // Result 2: the token is no longer valid.
            if (response != null && response.result == 2) {
                MyApplication.getInstance().logoutAndRestart();
            }
            return;
        }
        int count = 0;
        if (response.data != null) {
            for (NewFridentData invitation : response.data) {
                if (invitation.status == NewFridentData.Status_Opter) {
                    count++;
                }
            }
        }
        presenter.tabView.setNoReadNum(count);
    }
}
