/*
 * Runs through execute2's TaskCallback path: doRequest posts on a worker thread, and onPostExecute
 * gets the reply on the main thread.
 */
package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;

/**
 * A page of AdvertisingActivity's category (categoryId), from the rows already shown; the reply
 * ends the refresh and the footer spinner.
 */
class AdvertisingCallback extends BaseActivity.TaskCallback<com.bravavex.shengyijie.bean.HttpRes> {
	private final AdvertisingActivity screen;

	AdvertisingCallback(BaseActivity activity, AdvertisingActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	public HttpRes doRequest() {
		RequestParams params = new RequestParams();
		params.a("categoryId", screen.categoryId);
		// offset is itemCount, which the refresh listener resets to 0 so that the first page is
		// fetched again.
		params.a("offset", String.valueOf(screen.itemCount));
		return post("mobile_project/getSubjectProjects", params);
	}

	@Override
	public void onPostExecute(HttpRes result) {
		screen.hideProgress();
		screen.isLoading = false;
		screen.showLoading(false);
		screen.pullList.onRefreshComplete();
		// Loading state and spinners are reset before this check, so after a failed request the
		// next scroll can try again.
		if (result == null) {
			return;
		}
		try {
			screen.onDataLoaded(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
