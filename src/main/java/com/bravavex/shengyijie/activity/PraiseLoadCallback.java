/*
 * Loads a page of the user's liked projects for MyPraiseActivity through the TaskCallback path.
 * onPreExecute marks the screen as loading, and doRequest posts user_id and the offset
 * (loadedCount). onPostExecute clears loading, ends the refresh and the footer spinner, and hands
 * the parsed page to screen.handleResponse.
 */
package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.PinsResponse;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.util.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the projects the user liked (MyPraiseActivity), from the rows already loaded; the
 * reply ends the refresh and the footer spinner.
 */
class PraiseLoadCallback extends BaseActivity.TaskCallback<HttpRes> {
	private final MyPraiseActivity screen;

	PraiseLoadCallback(BaseActivity activity, MyPraiseActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	public void onPreExecute() {
		// PraiseLoadMoreListener checks loading but leaves setting it to this method.
		screen.loading = true;
	}

	@Override
	public HttpRes doRequest() {
		RequestParams params = new RequestParams();
		params.a("user_id", UserPrefs.getUserId(screen));
		params.a("offset", String.valueOf(screen.loadedCount));
		return post("mobile_user/getPraiseProjects", params);
	}

	@Override
	public void onPostExecute(HttpRes result) {
		screen.loading = false;
		screen.pullListView.onRefreshComplete();
		screen.setLoadMoreVisible(false);
		// A null or failed result stops here, after the spinners have already been ended above.
		if (result == null || !result.isSuccess()) {
			return;
		}
		try {
			// The total comes from the top-level count in the raw JSON, while the rows come from
			// msg, parsed separately as a ProjectType list.
			screen.totalCount = new JSONObject(result.getJson()).getInt("count");
			List<ProjectType> projects = new Gson().fromJson(result.getMsg(), new TypeToken<ArrayList<ProjectType>>() {
			}.getType());
			PinsResponse response = new PinsResponse();
			response.setPro_typelist(projects);
			screen.handleResponse(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
