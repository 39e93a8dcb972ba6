/*
 * Handles the customer lookup started by CustomerDetailPresenter.loadCustomersByIndustry. It
 * closes the loading dialog and stores the parsed CustomerData in the presenter, then either
 * renders it through showCustomer or shows a toast.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.CustomerData;

class CustomerDetailLoadCallback implements ApiClient.ResultCallback {
    final CustomerDetailPresenter owner;

    CustomerDetailLoadCallback(CustomerDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void resultData(String jsonStrData) {
        owner.infoView.closeDialog();
        boolean flag = false;
        String message = "获取失败";
        if (jsonStrData != null) {
            // The presenter's customer is replaced whatever the outcome and becomes null when
            // parsing fails, which is why showCallDialog and editRemarkName check it for null.
            owner.customer = DataParser.parseData(
                    jsonStrData, CustomerData.class);
            if (owner.customer != null) {
                if (1 == owner.customer.result) {
                    flag = true;
                    message = "获取失败";
                } else {
                    flag = false;
                    message = owner.customer.message;
                }
            }
        }
        // Only a parsed reply with result 1 reaches showCustomer; a null reply or a failed parse
        // keeps the default failure text for the toast.
        if (flag) {
            owner.showCustomer(owner.customer);
        } else {
            owner.infoView.showToast(message);
        }

    }
};
