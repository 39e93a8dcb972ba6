/*
 * Turns the API's JSON reply for one customer into presenter state. Gson parses the text, then the
 * result code picks the path: 1 stores the data on the presenter and fills the form, 2 shows the
 * server message, logs out, restarts and destroys the view, and any other code shows the server
 * message. Null text or a null parse shows the default failure text.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.CustomerDataResponseInfo;

class CustomerInfoCallback implements ApiClient.ResultCallback {
    final CustomerInfoPresenter presenter;

    CustomerInfoCallback(CustomerInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String resultData) {
        boolean status = false;

        String errorDesc = "加载失败";
        // Closed before any branch, so the dialog also goes away on the early return for result 2.
        presenter.editView.closeDialog();
        if (resultData != null) {

            Gson gson = new Gson();

            CustomerDataResponseInfo response = gson.fromJson(resultData, CustomerDataResponseInfo.class);

            if (response != null) {
                switch (response.result) {

                    case 1:
                        status = true;
                        presenter.customer = response.data;
                        break;
                    case 2:
                        errorDesc = response.message;
                        presenter.editView.showToast(errorDesc);
                        MyApplication.getInstance().logoutAndRestart();
                        presenter.editView.Destory();
                        // Returning here skips the final toast, so the message is shown only once.
                        return;
                    default:
                        errorDesc = response.message;
                        break;
                }
            }
        }
        if (status) {
            presenter.fillForm(presenter.customer);
        } else {
            presenter.editView.showToast(errorDesc);
        }
    }
}
