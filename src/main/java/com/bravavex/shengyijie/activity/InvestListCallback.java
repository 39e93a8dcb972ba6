/*
 * Loads the other projects shown under InvestMeetingInfoActivity's meeting. The request sends
 * screen.proId, which InvestDetailCallback sets from the meeting's detail. A successful reply's
 * msg is parsed as a ProjectType list, kept on the screen and shown on moreProjectList.
 */
package com.bravavex.shengyijie.activity;

import business.street.project.adapter.ProjectListAdapter;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.ProjectType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

/** More projects under InvestMeetingInfoActivity's meeting: the others the server recommends beside its project. */
class InvestListCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final InvestMeetingInfoActivity screen;

	InvestListCallback(BaseActivity activity, InvestMeetingInfoActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_meeting/getMoreProjects";
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a("pro_id", screen.proId);
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		if (info.result.isSuccess()) {
			screen.projectTypes = new Gson().fromJson(info.result.getMsg(), new TypeToken<ArrayList<ProjectType>>() {
			}.getType());
			// Each reply gets a new adapter, which replaces the old list rather than appending to
			// it.
			screen.adapter = new ProjectListAdapter(screen, screen.projectTypes);
			screen.moreProjectList.setAdapter(screen.adapter);
		}
	}
}
