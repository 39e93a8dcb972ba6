/*
 * Requests the projects related to BusinessTestResultActivity's test answers and lists them.
 * addParams sends the answers with the user id. A successful reply is parsed with Gson into
 * projectTypes, wrapped in a new ProjectTypeAdapter and set on the screen's list.
 */
package com.bravavex.shengyijie.activity;

import business.street.project.adapter.ProjectTypeAdapter;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.util.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

/**
 * The projects recommended for BusinessTestResultActivity's test answers (json_value), listed
 * under its overview.
 */
class ResultRequestCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final BusinessTestResultActivity screen;

	ResultRequestCallback(BaseActivity activity, BusinessTestResultActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_syj_mine/getMyRelatedProject";
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a("json_value", screen.jsonValue);
		params.a("user_id", UserPrefs.getUserId(screen));
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		// A failed reply changes nothing and shows no message, leaving the list as it was.
		if (info.result.isSuccess()) {
			// The reply's msg holds the JSON array itself, and the TypeToken lets Gson keep the
			// ProjectType element type of the ArrayList.
			screen.projectTypes = new Gson().fromJson(info.result.getMsg(), new TypeToken<ArrayList<ProjectType>>() {
			}.getType());
			screen.listAdapter = new ProjectTypeAdapter(screen, screen.projectTypes);
			screen.listView.setAdapter(screen.listAdapter);
		}
	}
}
