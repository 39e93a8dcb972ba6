/*
 * Handles the project lookup reply. The loading dialog is closed first, whatever the reply. For a
 * body whose code is the string 200, Gson reads the first element of its msg array as
 * ProjectInfoData, which ProjectPresenter then shows.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;

import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.ProjectInfoData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProjectCallback implements ApiClient.ResultCallback {

    final ProjectPresenter presenter;

    ProjectCallback(ProjectPresenter projectPresenter) {
        super();
        presenter = projectPresenter;
    }

    @Override
    public void resultData(String s) {
        presenter.view.closeDialog();
        if (s != null)
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("200".equals(jsonObject.getString("code"))) {
                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                    String json = jsonArray.getJSONObject(0).toString();
                    ProjectInfoData projectInfoData = (ProjectInfoData) new Gson().fromJson(json, (new ProjectInfoTypeToken(this)).getType());
                    presenter.showProject(projectInfoData);
                }
            } catch (JSONException e) {
                // An empty msg array, or a missing code or msg key, lands here and nothing is
                // shown.
                e.printStackTrace();
            }
    }
}
