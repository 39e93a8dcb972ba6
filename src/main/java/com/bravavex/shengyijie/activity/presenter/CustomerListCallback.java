/*
 * Handles the reply to a customer page request sent by CustomerListPresenter.loadCustomers. It
 * first resets the presenter's shared UI state: the dialog is closed, the footer goes back to
 * pre-load, and the loading flag is cleared. It then parses the JSON with Gson and branches on the
 * result code. Code 1 hands the list to addCustomers, code 2 logs the account out and closes the
 * view, and anything else toasts the server message.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.CustomerData;
import data.CustomerDataResponseList;

import java.util.ArrayList;

class CustomerListCallback implements ApiClient.ResultCallback {

    final CustomerListPresenter presenter;

    CustomerListCallback(CustomerListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String s) {
                // These resets run before parsing so they happen on every outcome, including a
                // null reply; otherwise loading would stay true and loadMore would keep returning
                // early.
                presenter. view.closeDialog();
        presenter. view.setFootViewpreLoad();
                presenter. loading=false;

        // viewed marks that the outcome has already been shown or handled; the fallback toast
        // below fires only while it stays false.
        Boolean viewed = false;
        String message = "加载失败";

        if (s != null) {
            CustomerDataResponseList response = new Gson().fromJson(s, CustomerDataResponseList.class);
            if (response != null) {
                switch (response.result) {
                    case 1:
                        viewed = true;
                        ArrayList<CustomerData> data = response.data;
                        if (data != null) {
                            presenter. addCustomers(data);
                        } else {
                            // A success without a data list steps page back by one, never below
                            // page 1, so the next load asks for the same page again.
                            if (presenter. page > 1) {
                                presenter. page--;
                            }
                        }
                        break;
                    // default is placed before case 2, but Java matches cases by value, so a
                    // result of 2 still reaches the logout branch.
                    default:
                        message = response.message;
                        break;
                    case 2://账户出现异常
                        message = response.message;
                        presenter. view.showToast(message);
                        MyApplication.getInstance().logoutAndRestart();

                        presenter. view.Destory();
                        viewed = true;
                        break;
                }
            }
        }
        // A failed page is asked for again by the next load (never below page 1).
        if (!viewed) {
            presenter. view.showToast(message);
            if (presenter. page > 1) {
                presenter. page--;
            }
        }
    }


}
