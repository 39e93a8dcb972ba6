package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.config.ApiUrls;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of BusinessSelectionActivity's projects: 热门 ("type" 1) or 最新, from the rows already
 * loaded; the reply ends the refresh and the footer spinner.
 */
class SelectionRequestCallback extends PageCallback {
	private final BusinessSelectionActivity screen;

	SelectionRequestCallback(BaseActivity activity, BusinessSelectionActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return screen.getIntent().getIntExtra("type", 1) == 1 ? ApiUrls.HOT_BUSINESS_URL : ApiUrls.NEW_BUSINESS_URL;
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a("offset", String.valueOf(screen.loadedCount));
	}

	@Override
	void onPage(JSONObject json) throws JSONException {
		screen.totalCount = json.getInt("count");
		screen.showTypes(json.getJSONArray("msg"));
	}

	@Override
	void done() {
		screen.isLoading = false;
		screen.pullListView.onRefreshComplete();
		screen.setLoadingState(false);
	}
}
