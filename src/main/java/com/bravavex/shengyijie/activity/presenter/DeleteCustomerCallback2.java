/*
 * Handles the reply to a customer delete. When the JSON body has result 1, the row at the position
 * captured at request time is removed from the presenter's list and the view is redrawn.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.model.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCustomerCallback2 implements ApiClient.ResultCallback {

    final FollowedCustomerPresenter presenter;

    final int position;

    DeleteCustomerCallback2(FollowedCustomerPresenter followedCustomerPresenter, int pos) {
        super();
        presenter = followedCustomerPresenter;
        position = pos;
    }

    @Override
    public void resultData(String s) {
        if (s != null)
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (1 == jsonObject.getInt("result")) {
                    presenter.customers.remove(position);
                    presenter.view.setAdapterData(presenter.customers);
                }
            } catch (JSONException e) {
                // A malformed body or a missing result key only logs the stack trace, and the row
                // stays.
                e.printStackTrace();
            }
    }
}
