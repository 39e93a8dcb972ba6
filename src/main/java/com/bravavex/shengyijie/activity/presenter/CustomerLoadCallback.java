/*
 * Handles the reply to CustomerPresenter.loadCustomer. It closes the loading dialog and parses the
 * JSON with Gson. On success it stores the customer on the presenter and fills the form; any other
 * outcome ends in a toast.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.CustomerDataResponseInfo;

class CustomerLoadCallback implements ApiClient.ResultCallback {
	final CustomerPresenter owner;

	CustomerLoadCallback(CustomerPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void resultData(String response) {
		owner.contactView.closeDialog();
		// The toast text stays at its default failure message when the reply is null or parses to
		// null.
		boolean result = false;
		String message = "加载异常";
		if (response != null) {
			Gson gson = new Gson();
			CustomerDataResponseInfo dataAll = gson.fromJson(
					response, CustomerDataResponseInfo.class);
			if (dataAll != null) {
				// Result 1 is success. Result 2 shows the server message, logs out, restarts the
				// app and closes the view; it returns early so the failure toast below is not
				// shown a second time. Any other code keeps the server's message for that toast.
				switch (dataAll.result) {
				case 1:
					result = true;
					owner.customer = dataAll.data;
					owner.fillForm(owner.customer);
					break;
				case 2:
					message = dataAll.message;
					owner.contactView.showToast(message);
					MyApplication.getInstance().logoutAndRestart();
					owner.contactView.Destory();
					return;
				default:
					message = dataAll.message;
					break;
				}
			}
		}
		if (!result) {
			owner.contactView.showToast(message);
		}
	}
}
