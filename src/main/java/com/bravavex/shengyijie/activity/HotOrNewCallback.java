package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of HotOrNewBusiness's list from its url (人气 or 最新), from the rows already loaded; the
 * reply ends the refresh and the footer spinner.
 */
class HotOrNewCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final HotOrNewBusiness screen;

	HotOrNewCallback(BaseActivity activity, HotOrNewBusiness screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return screen.url;
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a("offset", String.valueOf(screen.loadedCount));
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		done();
		try {
			JSONObject json = new JSONObject(info.result.getJson());
			if (info.result.isSuccess()) {
				screen.totalCount = json.getInt("count");
				screen.onDataLoaded(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onFailure(HttpException error, String msg) {
		done();
	}

	private void done() {
		screen.loading = false;
		screen.listView.e();
		screen.setLoadMoreVisible(false);
	}
}
