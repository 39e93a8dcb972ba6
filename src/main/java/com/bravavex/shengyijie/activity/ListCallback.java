package com.bravavex.shengyijie.activity;

import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of DrinksOrNewActivity's list (its "type" and "id"), from the rows already loaded; the
 * reply ends the refresh and the footer spinner.
 */
class ListCallback extends PageCallback {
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
	void onPage(JSONObject json) throws JSONException {
		screen.totalCount = json.getInt("count");
		screen.onDataLoaded(json);
	}

	@Override
	void done() {
		screen.isLoading = false;
		screen.refreshList.onRefreshComplete();
		screen.setLoadMoreState(false);
	}
}
