/*
 * Applies the server answer to a follow or unfollow request from CustomerListPresenter to the
 * customer at the captured position. Result 1 sets followUp to the requested value. Any other code
 * except 2 sets it to the opposite value. Both cases then refresh the adapter, while result 2 logs
 * out and closes the view. A null reply leaves the flag as it is and toasts the default message.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;
import data.CustomerData;

class FollowUpCallback implements ApiClient.ResultCallback {

    FollowUpCallback(CustomerListPresenter presenter, int p, boolean isUp) {
        this.presenter=presenter;
        this.position=p;
        this.followUp=isUp;
    }
    final CustomerListPresenter presenter;
    final int position;
    final boolean followUp;
    @Override
    public void resultData(String s) {
        boolean viewed = false;
        String message = "修改失败";
        if (s != null) {
            BaseData data = new Gson().fromJson(s, BaseData.class);
            if (data != null) {
                switch (data.result) {
                    case 1://成功
                        viewed = true;
                        // Indexes by the position captured at request time, so the update lands on
                        // whichever customer sits there when the reply arrives.
                        presenter.customers.get(position).followUp = this.followUp;
                        presenter.view.setAdapterData(presenter.customers);
                        break;
                    case 2://账户出现异常
                        message = data.message;
                        viewed = true;
                        presenter.view.showToast(message);
                        MyApplication.getInstance().logoutAndRestart();

                        presenter.view.Destory();
                        break;
                    default:
                        message = data.message;
                        // Storing the opposite of the request puts the row back where the user
                        // started; for example, a failed follow (true) stores false.
                        presenter.customers.get(position).followUp = !this.followUp;
                        presenter.view.setAdapterData(presenter.customers);
                        break;
                }
            }
        }
        if (!viewed) {
            presenter.view.showToast(message);
        }

    }
}
