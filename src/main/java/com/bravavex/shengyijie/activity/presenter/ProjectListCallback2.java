/*
 * Parses the praise-and-collect reply. When its code field is the string 200, the msg array is
 * deserialized through ProjectListTypeToken into the presenter's projects. The list is shown if it
 * has rows; otherwise the empty view is shown.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
class ProjectListCallback2 implements ApiClient.ResultCallback
{
    final ProjectCollectPresenter presenter;

    ProjectListCallback2(ProjectCollectPresenter presenter)
    {
        this.presenter=presenter;
    }
    @Override
    public void resultData(String result) {

        if (result != null) {
            try {
                JSONObject root = new JSONObject(result);
                // Any other code leaves the previous list and view as they were.
                if("200".equals(root.getString("code"))){
                    JSONArray items = root.getJSONArray("msg");
                    Gson gson = new Gson();
                    Type t = new ProjectListTypeToken(this).getType();
                    presenter.projects = gson.fromJson(items.toString(), t);
                    if (presenter.projects != null && presenter.projects.size() > 0) {
                        presenter.projectListView.setListData(presenter.projects,presenter.multiChoice);
                        presenter.projectListView.showNoneView(false);
                    } else {
                        presenter.projectListView.showNoneView(true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
