package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of an older list screen: any reply first ends the refresh and the footer spinner
 * (done), then a successful one hands its JSON (count and msg) to onPage.
 */
abstract class PageCallback extends BaseActivity.ResponseCallback<HttpRes> {

	PageCallback(BaseActivity activity) {
		super(activity);
	}

	/** Ends the screen's refresh and its footer spinner. */
	abstract void done();

	/** A successful reply's JSON: its count and its page of rows (msg). */
	abstract void onPage(JSONObject json) throws JSONException;

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		done();
		try {
			JSONObject json = new JSONObject(info.result.getJson());
			if (info.result.isSuccess()) {
				onPage(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onFailure(HttpException error, String msg) {
		done();
	}
}
