/*
 * Handles the reply to RecommendPresenter.loadRecommendations. It closes the loading dialog and
 * parses the JSON with Gson. On result 1 it stores the list on the presenter and hands it to the
 * view.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.RecommendDataResponseList;

class RecommendCallback implements ApiClient.ResultCallback {
	final RecommendPresenter owner;
	RecommendCallback(RecommendPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void resultData(String response) {
		owner.recommendView.closeDialog();
		// A null reply only closes the dialog, with no toast.
		if (response != null) {
			Gson gson = new Gson();
			RecommendDataResponseList data = gson
					.fromJson(response, RecommendDataResponseList.class);
			boolean show = false;
			String message = "获取失败";
			if (data != null) {
				switch (data.result) {
				case 1:
					show = true;
					owner.recommends = data.data;
					break;
				// Result 2 shows the server message, logs out, restarts the app and closes the
				// view; the return skips the toast below.
				case 2:
					message = data.message;
					owner.recommendView.showToast(message);
					MyApplication.getInstance().logoutAndRestart();
					owner.recommendView.Destory();
					return;
				default:
					message = data.message;
					break;
				}
			}
			if (show) {
				owner.recommendView.setData(owner.recommends);
			} else {
				owner.recommendView.showToast(message);
			}
		}
	}
}
