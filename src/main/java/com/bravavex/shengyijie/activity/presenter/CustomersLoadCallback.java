/*
 * Handles the reply to a customer page request. It clears the loading dialog and the loading flag,
 * parses the body into CustomerData items, and passes the list, or null, to the presenter's
 * showCustomers.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.CustomerData;

import java.util.ArrayList;

class CustomersLoadCallback implements ApiClient.ResultCallback {

    final FollowedCustomerPresenter presenter;

    CustomersLoadCallback(FollowedCustomerPresenter followedCustomerPresenter) {
        super();
        presenter = followedCustomerPresenter;
    }

    @Override
    public void resultData(String s) {
        presenter.view.closeDialog();
        presenter.view.setFootViewpreLoad();
        presenter.loading = false;
        ArrayList customerDataList = null;
        if (s != null) {
            customerDataList = DataParser.parseListData(s, CustomerData.class);
            // unparsable page: step back so the same page is requested again
            if (customerDataList == null) {
                presenter.page = -1 + presenter.page;
            }
        }
        // A null list comes from an empty body or a failed parse. It leaves the rows and
        // lastPageCount unchanged, but the adapter is still redrawn.
        presenter.showCustomers(customerDataList);
    }
}
