/*
 * Handles the server reply to a customer upload made by CustomerEditPresenter and keeps the local
 * copy of that customer in step with the outcome. A result of 1 deletes any locally stored copy,
 * then either shows a notice about the attached competition or opens the customer list. A result
 * of 2 shows the server message, logs out, restarts and closes the edit view. Any result other
 * than 1 keeps the customer stored locally.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerActivity;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;

import data.CustomerDataResponseInfo;

class CustomerUploadCallback implements ApiClient.ResultCallback {
    final CustomerEditPresenter owner;

    CustomerUploadCallback(CustomerEditPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void resultData(String jsonStrData) {
        owner.customerEditView.closeDialog();
        boolean flag = false;
        // This default is what the user sees when the reply is null or Gson yields null.
        String message = "上传失败，请稍后到已上传列表重新上传";
        if (jsonStrData != null) {
            CustomerDataResponseInfo responseInfo = new Gson().fromJson(
                    jsonStrData, CustomerDataResponseInfo.class);
            if (responseInfo != null) {
                switch (responseInfo.result) {
                    case 1:
                        message = "上传成功";
                        flag = true;
                        break;
                    case 2:
                        message = responseInfo.message;
                        owner.customerEditView.showToast(message);
                        MyApplication.getInstance().logoutAndRestart();
                        owner.customerEditView.Destory();
                        break;
                    default:
                        message = responseInfo.message;
                        break;
                }
            }
        }
        if (flag) {
            // A positive id means the customer was saved locally before, so a successful upload
            // removes that copy.
            if (owner.customer.id > 0) {
                MyApplication.getInstance().getSessionData()
                        .deleteCustomer(owner.customer.id);
            }
            // With a competition attached, the user is first told about it, and
            // ToCustomerListListener, given this callback, handles the dialog's button.
            if (null != owner.competition) {
                DialogUtils.showCustomDialog(owner.context,
                        owner.context.getString(R.string.msg_add_success),
                        owner.context.getString(R.string.msg_add_competition),
                        "",
                        owner.context.getString(R.string.msg_know),
                        new ToCustomerListListener(this), null);
            } else {
                owner.openActivity(MyCustomerActivity.class);
                owner.activity.Destory();
            }
        } else {
            // 上传失败
            owner.customerEditView.showToast(message);
            // The customer is kept locally with progressType 6. An existing row is updated;
            // otherwise a new row is inserted and its returned id is stored, so a later failure
            // updates that row instead of inserting again.
            owner.customer.progressType = 6;
            if (owner.customer.id > 0) {
                MyApplication.getInstance().getSessionData()
                        .updateCustomer(owner.customer);
            } else {
                long _id = MyApplication.getInstance().getSessionData()
                        .insertCustomer(owner.customer);
                owner.customer.id = _id;
            }
        }
    }
}
