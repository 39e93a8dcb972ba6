/*
 * Handles the server reply to a customer delete issued by CustomerListPresenter. Result 1 removes
 * the row at the position captured when the request was sent and refreshes the adapter. Result 2
 * logs the account out and closes the view. A null reply, a null parse result or any other code
 * toasts a message instead.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;

class DeleteCustomerCallback implements ApiClient.ResultCallback{
    DeleteCustomerCallback(CustomerListPresenter presenter, int p) {
        this.presenter = presenter;
        this.position = p;
    }

    final CustomerListPresenter presenter;
    final int position;
    @Override
    public void resultData(String s) {
        boolean viewed = false;
        String message = "删除失败";
        if (s != null) {
            BaseData data = new Gson().fromJson(s, BaseData.class);
            if (data != null) {
                switch (data.result) {
                    case 1://成功

                        viewed = true;

                        // Removes by the index stored in the constructor, so the row removed is
                        // whichever customer sits at that index when the reply arrives.
                        presenter.customers.remove(position);
                        presenter.view.setAdapterData(presenter.customers);

                        break;
                    case 2://账户出现异常
                        message = data.message;
                        presenter.view.showToast(message);
                        MyApplication.getInstance().logoutAndRestart();

                        presenter.view.Destory();
                        viewed = true;
                        break;
                    // Any code other than 1 or 2 keeps the list unchanged and toasts the server's
                    // message.
                    default:
                        message = data.message;
                        break;
                }
            }
        }
        if (!viewed) {
            presenter.view.showToast(message);
        }
    }
}
