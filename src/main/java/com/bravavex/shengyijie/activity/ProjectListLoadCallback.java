/*
 * Fetches one page of the signed-in user's projects for MyProjectLsitActivity. doRequest posts the
 * user id, the list type and loadedCount as the offset. onPostExecute clears the loading flag and
 * the refresh and footer spinners before it parses the reply, so a failed request still ends them.
 */
package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.UserPrefs;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the user's projects in MyProjectLsitActivity (its "type": 0 started, 1 joined), from
 * the rows already loaded; total keeps the server's count for the next page.
 */
class ProjectListLoadCallback extends BaseActivity.TaskCallback<HttpRes> {
	private final MyProjectLsitActivity screen;
	/**
	 * Stays 0 until a reply parses, and ProjectLoadMoreListener loads more only while loadedCount
	 * is below it.
	 */
	int total;

	ProjectListLoadCallback(BaseActivity activity, MyProjectLsitActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	public void onPreExecute() {
		screen.loading = true;
	}

	@Override
	public HttpRes doRequest() {
		RequestParams params = new RequestParams();
		params.a("user_id", UserPrefs.getUserId(screen));
		params.a("type", String.valueOf(screen.type));
		params.a("offset", String.valueOf(screen.loadedCount));
		return post("mobile_user/getMyProjects", params);
	}

	@Override
	public void onPostExecute(HttpRes result) {
		screen.loading = false;
		screen.pullListView.onRefreshComplete();
		screen.setLoadMoreVisible(false);
		if (result == null || !result.isSuccess()) {
			return;
		}
		try {
			JSONObject json = new JSONObject(result.getJson());
			total = json.getInt("count");
			screen.handleResponse(json.getJSONArray("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
