package com.bravavex.shengyijie.activity;

import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of 生意技巧 (InfomationNewActivity), from the rows already loaded; the reply ends the
 * refresh and the footer spinner (the screen's setContentVisible).
 */
class InfomationCallback extends PageCallback {
	private final InfomationNewActivity screen;

	InfomationCallback(BaseActivity activity, InfomationNewActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_info/getBusinessInfos";
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a("offset", String.valueOf(screen.loadedCount));
	}

	@Override
	void onPage(JSONObject json) throws JSONException {
		screen.totalCount = json.getInt("count");
		screen.onDataLoaded(json.getJSONArray("msg"));
	}

	@Override
	void done() {
		screen.loading = false;
		screen.listView.onRefreshComplete();
		screen.setContentVisible(false);
	}
}
