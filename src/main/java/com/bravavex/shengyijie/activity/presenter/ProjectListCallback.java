/*
 * Handles one page of home-screen projects. It clears the loading flag and stops both refresh
 * indicators, then on code "200" reads the total count and the "msg" list. At offset 0 the page
 * replaces the list and the view is told mode 0; otherwise the page is appended and the view is
 * told mode 1.
 */
package com.bravavex.shengyijie.activity.presenter;

import data.ProjectListData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

class ProjectListCallback implements ApiClient.ResultCallback {

    final HomePresenter presenter;

    ProjectListCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        // Done before parsing, so failed or malformed replies still stop the spinners and allow
        // the next pull.
        presenter.loading = false;
        presenter.homeView.onPullDownRefreshComplete();
        presenter.homeView.onPullUpRefreshComplete();
        try {
            if (result != null) {
                JSONObject message = new JSONObject(result);
                String resultCode = message.getString("code");
                if ("200".equals(resultCode)) {
                    presenter.totalCount = message.getInt("count");
                    ArrayList<ProjectListData> tmpList = DataParser.parseList(message.getJSONArray("msg"), ProjectListData.class);
                    if (presenter.offset == 0) {//第一页数据
                        presenter.projects = tmpList;
                        presenter.homeView.updateProjectUI(presenter.projects, 0);
                    } else {//上拉加载数据
                        presenter.projects.addAll(tmpList);
                        presenter.homeView.updateProjectUI(presenter.projects, 1);
                    }
                    // offset becomes the number of projects held, e.g. 10 and then 20 after two
                    // full pages; loadProjects sends it as the start of the next request.
                    presenter.offset = presenter.projects.size();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
