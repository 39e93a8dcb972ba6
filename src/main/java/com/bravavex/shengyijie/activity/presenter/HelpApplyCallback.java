/*
 * Handles the reply to a headquarters-help request for one leave-word entry of
 * ShareLeaveWordListPresenter. The row index captured at click time lets a successful reply set
 * that entry's headquartersHelp flag and refresh the adapter after a toast with the outcome.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;

class HelpApplyCallback implements ApiClient.ResultCallback {
    final ShareLeaveWordListPresenter owner;

    /**
     * Index into owner.leaveWords, supplied by HelpItemClickListener.
     */
    final int position;

    HelpApplyCallback(ShareLeaveWordListPresenter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void resultData(String jsonStrData) {
        owner.view.closeDialog();
        String msg = "申请失败";
        boolean result = false;
        if (jsonStrData != null) {
            BaseData baseData = new Gson().fromJson(jsonStrData, BaseData.class);
            if (baseData != null) {
                switch (baseData.result) {
                    case 1:
                        msg = "申请成功";
                        result = true;
                        break;
                    case 2:
                        msg = baseData.message;
                        // Result 2 shows the message, logs out and restarts, closes the view and
                        // returns, so neither the final toast nor the list update runs.
                        owner.view.showToast(msg);
                        MyApplication.getInstance().logoutAndRestart();
                        owner.view.Destory();
                        return;
                    default:
                        msg = baseData.message;
                        break;
                }
            } else {
                msg = "申请失败";
            }
        }
        owner.view.showToast(msg);
        // Only result 1 changes the list; any other result or a null reply only shows the failure
        // text or the server's message.
        if (result) {
            owner.leaveWords.get(position).headquartersHelp = true;
            owner.view.setAdapterData(owner.leaveWords);
        }
    }
}
