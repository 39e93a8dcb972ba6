/*
 * Handles the reply to CustomerEditPresenter2.loadCompetitions. It clears the presenter's
 * competitionLoading flag and parses the JSON with Gson. On result 1 it replaces the presenter's
 * competitions list and makes the entry whose investmentId matches the customer's the current
 * competition. Result 2 shows the server message, logs out, restarts the app and closes the view.
 * Any other outcome shows an error toast.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.Competition;
import data.CompetitionResponseList;

import java.util.ArrayList;

class CompetitionLoadCallback implements ApiClient.ResultCallback {

    final CustomerEditPresenter2 presenter;

    CompetitionLoadCallback(CustomerEditPresenter2 presenter) {
        this.presenter = presenter;
    }



    @Override
    public void resultData(String result) {
        // Cleared first, so pickCompetition stops reporting a load in progress even when nothing
        // usable comes back.
        presenter.competitionLoading = false;
        boolean success = false;
        // Default text, shown when the result is null or parses to nothing; otherwise the server
        // message replaces it.
        String errorMsg = "加载异常";
        if (result != null) {
            Gson gson = new Gson();
            CompetitionResponseList list = gson.fromJson(result, CompetitionResponseList.class);
            if (list != null) {
                switch (list.result) {
                    case 1:
                        success = true;
                        presenter.competitions = (ArrayList<Competition>) list.data;
                        if (presenter.competitions != null) {
                            for(int i = 0; i < presenter.competitions.size(); ++i) {
                                // There is no break, so if several entries share the investmentId
                                // the last one wins. A null customer investmentId leaves
                                // competition as it was.
                                if (presenter.customer.investmentId!=null&&presenter.customer.investmentId.equals(presenter.competitions
                                        .get(i).investmentId)) {
                                    presenter.competition=presenter.competitions.get(i);
                                }
                            }
                        }
                        break;
                    case 2:
                        errorMsg = list.message;
                        presenter.customerView.showToast(errorMsg);
                        // Returns here because the message was already shown before the logout, so
                        // the trailing toast is skipped.
                        MyApplication.getInstance().logoutAndRestart();
                        presenter.customerView.Destory();
                        return;
                    default:
                        errorMsg = list.message;
                        break;
                }
            }
        }
        if (!success) {
            presenter.customerView.showToast(errorMsg);
        }
    }
}
