/*
 * Shows the user's praised and collected projects and, in multi-choice mode, lets one be picked
 * and returned to the calling screen. load posts a form with the user id to
 * getPraiseAndCollectProject, and ProjectListCallback2 then fills projects and the list view.
 * selectProject tracks a single selection, and submit packs it into a result Intent and closes the
 * view.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.ProjectListView;

import data.ProjectInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectCollectPresenter extends BasePresenter {

	ArrayList<ProjectInfoData> projects;
	ProjectListView projectListView;
	private ProjectInfoData selectedProject;
	BaseActivity activity;

	public ProjectCollectPresenter(BaseActivity context, ProjectListView view) {
		super(context, view);
		this.activity = context;
		this.projectListView = view;
	}

	private void loadPraiseAndCollect()
	{
		Map<String,String>param=new HashMap<String,String>();
		param.put("user_id", MyApplication.getInstance().getPrefsStore().getUserId());
		param.put("type", "10");
		ApiClient.getInstance().postFormChecked(activity,"mobile_project/getPraiseAndCollectProject", param,new ProjectListCallback2(this));
	}

	public void load() {
		loadPraiseAndCollect();
	}

	public void selectProject(int index) {
		// Selection only works after setMultiChoice(true). index must fall within projects, which
		// stays null until ProjectListCallback2 fills it.
		if(multiChoice){
		ProjectInfoData project = projects.get(index);
		// Marks the new row and unmarks the previous one, so at most one project carries isSelect;
		// tapping the selected row again does nothing.
		if (project != selectedProject) {
			project.isSelect = true;
			if(selectedProject!=null)
				selectedProject.isSelect = false;
			selectedProject = project;
			projectListView.setListData(projects, multiChoice);
			}
		}
	}

	public void submit(View view) {
		if (selectedProject == null) {
			projectListView.showToast("请先选择要发送的内容");
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("resource", "collect");
		bundle.putString("id", selectedProject.getPro_id());
		bundle.putString("content",selectedProject.getProSlogn());
		bundle.putString("title", selectedProject.getPro_name());
		bundle.putString("type", "上海市招商权");
		// Falls back to pro_promotion when the logo is empty.
		bundle.putString("imgurl", CommonUtils.isEmpty(selectedProject.getPro_logo())?selectedProject.pro_promotion:selectedProject.getPro_logo());
		intent.putExtra("bundle", bundle);
		projectListView.setResult(Activity.RESULT_OK, intent);
		projectListView.Destory();
	}

	boolean multiChoice;

	public void setMultiChoice(boolean b) {
		this.multiChoice = b;
		if (multiChoice) {
			// Only turning the mode on changes the right text, so setting it to false leaves any
			// earlier label in place.
			projectListView.setRightText(context.getString(R.string.ok));
		}
	}
}
