package com.bravavex.shengyijie.activity;

import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of HotOrNewBusiness's list from its url (人气 or 最新), from the rows already loaded; the
 * reply ends the refresh and the footer spinner.
 */
class HotOrNewCallback extends PageCallback {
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
	void onPage(JSONObject json) throws JSONException {
		screen.totalCount = json.getInt("count");
		screen.onDataLoaded(json);
	}

	@Override
	void done() {
		screen.loading = false;
		screen.listView.onRefreshComplete();
		screen.setLoadMoreVisible(false);
	}
}
