/*
 * Handles the reply to saveCustomer by closing the progress dialog and showing a message. On
 * success it closes the screen and deletes the uploaded customer from local session data.
 * Otherwise it sets progressType to 6 and saves the customer locally, updating an existing row or
 * inserting one and keeping the returned id. Result 2 also logs out and restarts the app, and it
 * is treated as a failure.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;

class SaveCustomerCallback implements ApiClient.ResultCallback {

    final CustomerEditPresenter2 presenter;

    SaveCustomerCallback(CustomerEditPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        presenter.customerView.closeDialog();
        boolean success = false;
        String errorMsg = "上传失败，请稍后到已上传列表重新上传";
        if (result != null) {
            Gson gson = new Gson();
            BaseData baseData = gson.fromJson(result, BaseData.class);
            if (baseData != null) {
                switch (baseData.result) {
                    case 1:
                        success = true;
                        errorMsg = "上传成功";
                        break;
                    case 2:
                        errorMsg = baseData.message;
                        presenter.customerView.showToast(errorMsg);
                        MyApplication.getInstance().logoutAndRestart();
                        presenter.customerView.Destory();
                        break;
                    default:
                        errorMsg = baseData.message;
                        break;
                }
            }
        }
        // The message is shown for every outcome, including the success text.
        presenter.customerView.showToast(errorMsg);
        if (success) {
            // Result code 10033 is set on the activity before it is closed.
            presenter.activity.setResult(10033);
            presenter.activity.Destory();
            // 删除本地已经上传成功的信息
            MyApplication.getInstance().getSessionData().deleteCustomer(presenter.customer.id);
        } else {
            // 上传失败，存入本地
            presenter.customer.progressType = 6;
            // A positive id means a local row already exists, so that row is updated. Otherwise
            // the insert's returned id is kept, so a later failure updates the same row.
            if (presenter.customer.id > 0) {
                long save = MyApplication.getInstance().getSessionData().updateCustomer(presenter.customer);
            } else {
                long id = MyApplication.getInstance().getSessionData().insertCustomer(presenter.customer);
                presenter.customer.id=id;
            }
        }
    }
}
