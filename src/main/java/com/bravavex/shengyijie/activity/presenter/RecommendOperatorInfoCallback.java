/*
 * Handles the reply carrying one recommended operator's details for OperatorPresenter. It closes
 * the progress dialog and parses the JSON, and on result 1 stores the data on the presenter and
 * has fillOperator show it. Result 2 logs out, restarts and closes the view. Every other outcome
 * leaves result at 0 and shows a toast.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.RecommendOperatorResponseInfo;

class RecommendOperatorInfoCallback implements ApiClient.ResultCallback {
    final OperatorPresenter presenter;

    RecommendOperatorInfoCallback(OperatorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String resp) {
        // result records which branch ran: 1 for success, 2 for an ended session and 0 for any
        // failure.
        int result = 0;
        // This text is kept when the reply is missing or cannot be parsed. A parsed failure
        // replaces it with the server's message.
        String message = "加载失败";
        presenter.view.closeDialog();
        if(resp != null)
        {
            RecommendOperatorResponseInfo obj = new Gson().fromJson(resp, RecommendOperatorResponseInfo.class);
            if(obj != null)
            {
                switch(obj.result)
                {
                // The default branch is written first, but Java still matches cases 1 and 2 before
                // falling back to it.
                default:
                    message = obj.message;
                    break;

                case 1:
                    presenter.operator = obj.data;
                    presenter.fillOperator(presenter.operator);
                    result = 1;
                    break;

                case 2:
                    message = obj.message;
                    presenter.view.showToast(message);
                    MyApplication.getInstance().logoutAndRestart();
                    presenter.view.Destory();
                    result = 2;
                    break;
                }
            } else
            {
                result = 0;
                message = "加载失败";
            }
        } else
        {
            result = 0;
            message = "加载失败";
        }
        // Result stays 0 only on failure, so only those paths reach this toast.
        if(result == 0)
            presenter.view.showToast(message);
    }
}
