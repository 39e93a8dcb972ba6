package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of DrinksOrNewActivity's list (its "type" and "id"), from the rows already loaded; the
 * reply ends the refresh and the footer spinner.
 */
class ListCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final DrinksOrNewActivity screen;

	ListCallback(BaseActivity activity, DrinksOrNewActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_project/getDrinksOrNew";
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a("type", String.valueOf(screen.getIntent().getIntExtra("type", 0)));
		params.a("id", screen.idText);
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
		screen.isLoading = false;
		screen.refreshList.e();
		screen.setLoadMoreState(false);
	}
}
