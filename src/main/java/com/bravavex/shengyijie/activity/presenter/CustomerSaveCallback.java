/*
 * Handles the reply to CustomerPresenter.save. It closes the progress dialog, parses the JSON with
 * Gson and shows one outcome toast, then closes the view on success.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.CustomerDataResponseInfo;

class CustomerSaveCallback implements ApiClient.ResultCallback {
	final CustomerPresenter owner;
	CustomerSaveCallback(CustomerPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void resultData(String response) {
		owner.contactView.closeDialog();
		boolean result = false;
		String message = "提交失败";
		if (response != null) {
			Gson gson = new Gson();
			CustomerDataResponseInfo dataAll = gson.fromJson(
					response, CustomerDataResponseInfo.class);
			if (dataAll != null) {
				// Result 1 is success. Result 2 shows the server message, logs out, restarts the
				// app and closes the view, then still reaches the toast below. Any other code
				// keeps the server's message.
				switch (dataAll.result) {
				case 1:
					result = true;
					message = "提交成功";
					break;
				case 2:
					message = dataAll.message;
					owner.contactView.showToast(message);
					MyApplication.getInstance().logoutAndRestart();
					owner.contactView.Destory();
					break;
				default:
					message = dataAll.message;
					break;
				}
			}
		}
		// A null reply, or one that parses to null, shows the default failure text.
		owner.contactView.showToast(message);
		if (result) {
			owner.contactView.Destory();
		}
	}
}
