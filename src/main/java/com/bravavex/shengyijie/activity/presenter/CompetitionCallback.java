/*
 * Handles the competition-list response for the customer edit screen. It clears the loading flag,
 * parses the body with Gson, and on result 1 stores the list and picks the entry whose
 * investmentId matches the customer's. Result 2 shows the server message, logs out, restarts the
 * app and closes the view. Any other outcome, including a null body or a null parse, ends in a
 * toast.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.CompetitionResponseList;

import java.util.ArrayList;

class CompetitionCallback implements ApiClient.ResultCallback {

    final CustomerEditPresenter handler;

    CompetitionCallback(CustomerEditPresenter handler) {
        this.handler = handler;
    }

    @Override
    public void resultData(String result) {
        // Cleared first so that a new load can start whatever the outcome of this one.
        handler.competitionLoading = false;
        // This default text is kept when there is no body or the body parses to null.
        String msg = "加载异常";
        boolean hasError = true;
        if (result != null) {
            CompetitionResponseList cL = new Gson().fromJson(result, CompetitionResponseList.class);
            if (cL != null) {
                switch (cL.result) {
                    case 1://成功
                        handler.competitionList = (ArrayList) cL.data;
                        if (handler.competitionList != null) {
                            for (int i = 0; i < handler.competitionList.size(); i++) {
                                // The loop has no break, so if several entries share the
                                // customer's investmentId the last one wins; a null investmentId
                                // on the customer leaves competition unchanged.
                                if (handler.customer.investmentId != null
                                        && handler.customer.investmentId.equals(handler.competitionList.get(i).investmentId)) {
                                    handler.competition = handler.competitionList.get(i);
                                }
                            }
                        }
                        // Only this branch clears the error flag, so result 2 and other codes
                        // still reach the toast below with the server message.
                        hasError = false;
                        break;
                    case 2://重新登录
                        msg = cL.message;
                        handler.customerEditView.showToast(msg);
                        MyApplication.getInstance().logoutAndRestart();
                        handler.customerEditView.Destory();
                        break;
                    default:
                        msg = cL.message;
                        break;
                }
            }
        }
        if (hasError) {//错误
            handler.customerEditView.showToast(msg);
        }
    }
}
