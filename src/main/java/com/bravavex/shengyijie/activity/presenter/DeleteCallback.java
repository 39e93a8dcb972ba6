/*
 * Handles the reply to a delete sent by DownloadedCustomerPresenter. On success it removes the
 * customer at the captured position, refreshes the adapter and sets an activity result for the
 * caller.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;

class DeleteCallback implements ApiClient.ResultCallback {
	final DownloadedCustomerPresenter owner;
	/**
	 * An index into owner.customers taken when the request was sent. The list must keep its order
	 * until the reply arrives, or a different entry is removed.
	 */
	final int position;

	DeleteCallback(DownloadedCustomerPresenter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void resultData(String response) {
		boolean show = false;
		String message = "删除失败";
		if (response != null) {
			Gson gson = new Gson();
			BaseData data = gson.fromJson(response, BaseData.class);
			if (data != null) {
				switch (data.result) {
				case 1:
					show = true;
					owner.customers.remove(position);
					owner.view.setAdapterData(owner.customers);
					owner.activity.setResult(11031);
					break;
				// Result 2 shows its own toast, logs out, restarts the app and closes the view.
				case 2:
					show = true;
					message = data.message;
					owner.view.showToast(message);
					MyApplication.getInstance().logoutAndRestart();
					owner.view.Destory();
					break;
				default:
					message = data.message;
					break;
				}
			}
		}
		// Success shows no toast, and result 2 already showed one.
		if (!show) {
			owner.view.showToast(message);
		}
	}
}
