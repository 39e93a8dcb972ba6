/*
 * Handles the reply to a page request sent by DownloadedCustomerPresenter.loadCustomers. It first
 * resets the shared UI state: the dialog is closed, the footer goes back to pre-load, and loading
 * is cleared. It then parses the JSON with Gson and branches on the result code. Code 1 appends
 * the list through addCustomers, code 2 logs out and closes the view, and other codes toast the
 * server message.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.CustomerData;
import data.CustomerDataResponseList;

import java.util.ArrayList;

class DownloadedCustomerCallback implements ApiClient.ResultCallback {
    final DownloadedCustomerPresenter presenter;

    DownloadedCustomerCallback(DownloadedCustomerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String s) {
        // Done before parsing so the spinner and the loading flag are reset even for a null reply;
        // otherwise loadMore would stay blocked.
        presenter.view.closeDialog();
        presenter.view.setFootViewpreLoad();
        presenter.loading=false;

        boolean viewed = false;
        String message = "加载异常";
        if (s != null) {
            CustomerDataResponseList response = new Gson().fromJson(s, CustomerDataResponseList.class);
            if (response != null) {
                switch (response.result) {
                    case 1:
                        viewed = true;

                        ArrayList<CustomerData> data = response.data;

                        // This null check matters because DownloadedCustomerPresenter.addCustomers
                        // reads data.size() without checking for null itself.
                        if (data != null) {
                            presenter.addCustomers(data);
                        } else {
                            // A success without a data list steps page back by one, never below
                            // page 1, so the next load asks for the same page again.
                            if (presenter.page > 1) {
                                presenter.page--;
                            }
                        }
                        break;
                    // default is placed before case 2, but Java matches by value, so a result of 2
                    // still takes the logout branch.
                    default:


                        message = response.message;
                        break;
                    case 2://账户出现异常
                        viewed = true;

                        message = response.message;

                        presenter.view.showToast(message);

                        MyApplication.getInstance().logoutAndRestart();

                        presenter.view.Destory();

                        break;
                }
            }
        }
        // A failed page is asked for again by the next load (never below page 1).
        if (!viewed) {
            presenter.view.showToast(message);
            if (presenter.page > 1) {
                presenter.page--;
            }
        }
    }
}
