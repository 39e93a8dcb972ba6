/*
 * Parses the top-project reply with org.json. When code is "200", the msg array becomes
 * ProjectListData objects stored on the presenter, and either the list or the empty view is shown.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.ProjectListData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopProjectListCallback implements ApiClient.ResultCallback {
	final ProjectListPresenter owner;
	TopProjectListCallback(ProjectListPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void resultData(String response) {
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				String code = jsonObject.getString("code");
				// Any other code, or a null reply, leaves the view unchanged; a JSON error is only
				// printed.
				if ("200".equals(code)) {
					JSONArray array = jsonObject.getJSONArray("msg");
					owner.projects = (ArrayList<ProjectListData>) DataParser
							.parseList(array, ProjectListData.class);
					// A null or empty list shows the empty view without passing the list to the
					// adapter.
					if (owner.projects != null && owner.projects.size() > 0) {
						owner.listView.setListData(owner.projects, owner.selectMode);
						owner.listView.showNoneView(false);
					} else {
						owner.listView.showNoneView(true);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
