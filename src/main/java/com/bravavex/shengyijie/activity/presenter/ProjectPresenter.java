/*
 * Loads one project for a detail screen. setProjectId stores the id and posts it with the user id,
 * and ProjectCallback parses the reply and calls showProject to fill the view. openProjectInfo
 * opens the full project screen for the stored id.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.contract.ProjectDetailView;

import data.ProjectInfoData;

import java.util.HashMap;
import java.util.Map;

public class ProjectPresenter extends BasePresenter {

    BaseActivity activity;
    ProjectDetailView view;
    /**
     * Indexed by pro_moneyid - 1 in showProject. For example, pro_moneyid 2 picks the second
     * label, and 0 leaves the money field unset.
     */
    protected String moneyRanges[] = {"5-10万", "10-20万", "30-50万", "50万以上", "20-30万"

    };
    private String projectId;

    public ProjectPresenter(Activity activity, ProjectDetailView projectDetailView) {
        super(activity, projectDetailView);
        view = projectDetailView;
    }

    /**
     * Called only after a code 200 reply was parsed, so the fields come from the first msg entry.
     */
    void showProject(ProjectInfoData projectInfoData) {
        view.setProjectImg(projectInfoData.pro_headpic);
        view.setProjectName(projectInfoData.pro_name);
        view.setFlag("上海招商权");
        view.setProjectDescription(projectInfoData.pro_slogan);
        // pro_moneyid is 1-based
        if (projectInfoData.pro_moneyid > 0)
            view.setProjectMoney(moneyRanges[-1 + projectInfoData.pro_moneyid]);
        view.setProjectAbout(projectInfoData.pro_about);
    }

    private void requestProject(String id) {
        String userId = MyApplication.getInstance().getPrefsStore().getUserId();
        // ProjectCallback closes this dialog on any reply, including a null body.
        view.showDialog("数据加载中...", true);
        Map<String, String> map = new HashMap<>();
        map.put("pro_id", id);
        map.put("user_id", userId);
        ApiClient.getInstance().postFormChecked(context, "mobile_project/postOnlineContactProject", map, new ProjectCallback(this));
    }

    public void openProjectInfo(View view) {
        // Without an earlier setProjectId call, the tap does nothing.
        if (projectId != null) {
            Intent intent = new Intent(context, ProjectInfoActivity.class);
            intent.putExtra("projectid", projectId);
            intent.putExtra("resource", "product");
            context.startActivity(intent);
        }
    }

    public void setProjectId(String id) {
        projectId = id;
        requestProject(id);
    }
}
