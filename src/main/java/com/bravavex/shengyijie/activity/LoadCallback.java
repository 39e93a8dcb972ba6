/*
 * Fetches DailyRecommendActivity's recommendations. On success it stores them on the screen and
 * sets a new RecommendAdapter on listView, which replaces whatever was listed before.
 */
package com.bravavex.shengyijie.activity;

import business.street.project.adapter.RecommendAdapter;

import com.bravavex.shengyijie.bean.DailyRecommedItemBean;
import com.bravavex.shengyijie.bean.HttpRes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

/** DailyRecommendActivity's recommendations (商机资讯), listed anew on each reply. */
class LoadCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final DailyRecommendActivity screen;

	LoadCallback(BaseActivity activity, DailyRecommendActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_info/getDailyRecommend";
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		// The pull-to-refresh spinner is stopped before the result is checked, so it ends on a
		// failed reply as well as a good one.
		screen.refreshList.onRefreshComplete();
		if (info.result.isSuccess()) {
			screen.recommendItems = new Gson().fromJson(info.result.getMsg(),
					new TypeToken<ArrayList<DailyRecommedItemBean>>() {
					}.getType());
			screen.recommendAdapter = new RecommendAdapter(screen, screen.recommendItems);
			screen.listView.setAdapter(screen.recommendAdapter);
		}
	}

	@Override
	protected void onFailure(HttpException error, String msg) {
		// A request that never got a reply also ends the spinner; without this the list would stay
		// in its refreshing state.
		screen.refreshList.onRefreshComplete();
	}
}
