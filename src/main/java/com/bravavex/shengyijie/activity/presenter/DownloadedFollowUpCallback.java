/*
 * Applies the server's answer to a follow-up flag change for one downloaded customer. Success
 * stores the requested value at the captured position, and any other server code stores its
 * opposite. The adapter is refreshed in both cases.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;

class DownloadedFollowUpCallback implements ApiClient.ResultCallback {
	final DownloadedCustomerPresenter owner;
	final int position;
	/**
	 * The requested flag value: the entry gets it on success and its negation otherwise.
	 */
	final boolean followUp;

	DownloadedFollowUpCallback(DownloadedCustomerPresenter owner, int position, boolean followUp) {
		this.owner = owner;
		this.position = position;
		this.followUp = followUp;
	}

	@Override
	public void resultData(String response) {
		boolean show = false;
		String message = "修改失败";
		if (response != null) {
			Gson gson = new Gson();
			BaseData data = gson.fromJson(response, BaseData.class);
			if (data != null) {
				switch (data.result) {
				case 1:
					show = true;
					// The value is assigned rather than toggled, so handling the same reply twice
					// leaves the same state.
					owner.customers.get(position).followUp = followUp;
					owner.view.setAdapterData(owner.customers);
					break;
				// Result 2 shows the server message, logs out, restarts the app and closes the
				// view; the flag is left as it was.
				case 2:
					show = true;
					message = data.message;
					owner.view.showToast(message);
					MyApplication.getInstance().logoutAndRestart();
					owner.view.Destory();
					break;
				default:
					message = data.message;
					// the change failed, so restore the previous state
					owner.customers.get(position).followUp = !followUp;
					owner.view.setAdapterData(owner.customers);
					break;
				}
			}
		}
		// Results 1 and 2 skip the toast here. A null response or a null parse keeps the default failure
		// message.
		if (!show) {
			owner.view.showToast(message);
		}
	}
}
