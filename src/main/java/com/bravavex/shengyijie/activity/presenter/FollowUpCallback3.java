package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;

class FollowUpCallback3 implements ApiClient.ResultCallback {

    final FollowedCustomerPresenter presenter;

    final int position;

    final boolean followUp;

    FollowUpCallback3(FollowedCustomerPresenter followedCustomerPresenter, int pos, boolean isUp) {
        super();
        presenter = followedCustomerPresenter;
        position = pos;
        followUp = isUp;
    }

    @Override
    public void resultData(String s) {
        // A null response, an unparsable body or a result other than 1 all count as failure.
        boolean flag = true;
        String message = "修改失败";
        if (s != null) {
            BaseData baseData = DataParser.parseBaseData(s);
            if (baseData != null) {
                if (1 != baseData.result) {
                    flag = false;
                    message = baseData.message;
                }
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        // On failure the row at the sent position gets back the opposite of the requested value.
        // Success needs no update because the view already shows the new state.
        if (!flag) {
            presenter.view.showToast(message);
            presenter.customers.get(position).followUp = !followUp;
            presenter.view.setAdapterData(presenter.customers);
            return;
        }
        return;
    }
}
