/*
 * Fetches SeachActivity's hot words and binds them to its hot list. A successful reply's msg is
 * parsed as a list of string maps into screen.hotKeywords; a failed reply changes nothing.
 */
package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Map;

/** SeachActivity's hot words (keyName), listed on its first page. */
class HotKeywordCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final SeachActivity screen;

	HotKeywordCallback(BaseActivity activity, SeachActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_project/getHotKeywords";
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		if (info.result.isSuccess()) {
			screen.hotKeywords = new Gson().fromJson(info.result.getMsg(), new TypeToken<ArrayList<Map<String, String>>>() {
			}.getType());
			// The adapter is built only after hotKeywords is assigned, and it is an inner instance
			// of the screen (screen.new), not a standalone object.
			screen.hotAdapter = screen.new HotSearchAdapter();
			screen.hotListView.setAdapter(screen.hotAdapter);
		}
	}
}
