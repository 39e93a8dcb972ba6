/*
 * Searches the server for screen.pendingKeyword and opens SeachResultActivity with what comes
 * back. A failed reply does nothing: no toast appears and no screen opens. A successful reply's
 * msg is parsed as a JSON list of ProjectType, and whether that list is empty decides the result
 * screen's mode.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.PinsResponse;
import com.bravavex.shengyijie.bean.ProjectType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The projects found for the word SeachActivity put in its history (pendingKeyword): shown by
 * SeachResultActivity, as results (type 2) or, with none, as the shake offer (type 1).
 */
class HistoryLoadCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final SeachActivity screen;

	HistoryLoadCallback(BaseActivity activity, SeachActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_project/search";
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a("keyword", screen.pendingKeyword);
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		if (!info.result.isSuccess()) {
			return;
		}
		List<ProjectType> found = new Gson().fromJson(info.result.getMsg(), new TypeToken<ArrayList<ProjectType>>() {
		}.getType());
		Intent intent = new Intent(screen, SeachResultActivity.class);
		// An empty list opens the result screen with only type 1 and no "seach" extra, so that
		// screen gets no projects to list.
		if (found.isEmpty()) {
			intent.putExtra("type", 1);
		} else {
			// The list is wrapped in a PinsResponse so it travels as one intent extra under
			// "seach".
			PinsResponse response = new PinsResponse();
			response.setPro_typelist(found);
			intent.putExtra("type", 2);
			intent.putExtra("seach", response);
		}
		screen.startActivity(intent);
	}
}
