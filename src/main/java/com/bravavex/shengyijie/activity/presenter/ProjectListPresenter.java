/*
 * Lists top projects and either opens a project's detail page or, in select mode, lets the user
 * pick one project to return to the caller. refresh posts the request, and TopProjectListCallback
 * stores the parsed list in projects and shows it. selectItem keeps at most one project flagged
 * isSelect, and onShareClick packs that project into a bundle set as the activity result. projects
 * is null until the first successful reply, so selectItem needs a load first.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.SearchType;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.SearchActivity;
import com.bravavex.shengyijie.activity.view.activity.SearchWithSelectActivity;
import com.bravavex.shengyijie.activity.view.activity.user.ProductInfoActivity;
import com.bravavex.shengyijie.activity.view.contract.ProjectSearchListView;

import data.ProjectListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectListPresenter extends BasePresenter {

	boolean selectMode;
	ArrayList<ProjectListData> projects;
	private ProjectListData selectedProject;
	ProjectSearchListView listView;
	BaseActivity activity;

	public ProjectListPresenter(BaseActivity context, ProjectSearchListView view) {
		super(context, view);
		activity = context;
		listView = view;
	}

	/**
	 * Sends the stored user id as a form field; the reply goes to TopProjectListCallback.
	 */
	private void requestTopProjects() {
		Map<String,String> params = new HashMap<String, String>();
		params.put("user_id", MyApplication.getInstance().getPrefsStore().getUserId());
		String url = "mobile_project/getTopProjectList";
		ApiClient.getInstance().postFormChecked(activity, url, params, new TopProjectListCallback(this));
	}

	public void refresh() {
		requestTopProjects();
	}

	/**
	 * In select mode the tapped project is flagged, the previous one is unflagged, and the list is
	 * redrawn. Tapping the current selection again changes nothing, so a selection can't be
	 * cleared here. Outside select mode the project's detail activity opens with its pro_id.
	 */
	public void selectItem(int position) {
		ProjectListData project = projects.get(position);
		if (selectMode) {
			if (project != selectedProject) {
				project.isSelect = true;
				if (selectedProject != null) {
					selectedProject.isSelect = false;
				}
				selectedProject = project;
				listView.setListData(projects, selectMode);
			}
		} else {
			Intent intent = new Intent(context, ProductInfoActivity.class);
			intent.putExtra("id", project.pro_id);
			context.startActivity(intent);
		}
	}

	/**
	 * With no selection only a toast is shown. Otherwise the project's id, slogan, name and
	 * promotion image go into a bundle under fixed keys. That bundle is returned with RESULT_OK,
	 * and then the view closes.
	 */
	public void onShareClick(View view) {
		if (selectedProject == null) {
			listView.showToast("请先选择要发送的内容");
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("resource", "product");
			bundle.putString("id", selectedProject.pro_id);
			bundle.putString("content", selectedProject.pro_slogan);
			bundle.putString("title", selectedProject.pro_name);
			bundle.putString("imgurl", selectedProject.pro_promotion);
			bundle.putString("type", "北京市招商权");
			//添加数据
			intent.putExtra("bundle", bundle);
			listView.setResult(Activity.RESULT_OK, intent);
			listView.Destory();
		}
	}

	/**
	 * Turning select mode on changes only the right button text. Turning it off leaves that text
	 * and any flagged project as they are.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		if (selectMode) {
			listView.setRightText(context.getString(R.string.ok));
		}
	}

	/**
	 * In select mode any selection is cleared and the list redrawn before the selectable search
	 * opens. Both branches pass the product search type.
	 */
	public void onSearchClick(View view) {
		Intent intent;
		if (selectMode) {
			if (selectedProject != null) {
				if (selectedProject != null) {
					selectedProject.isSelect = false;
				}
				selectedProject = null;
				listView.setListData(projects, selectMode);
			}
			intent = new Intent(context, SearchWithSelectActivity.class);
		} else {
			intent = new Intent(context, SearchActivity.class);
		}
		intent.putExtra("searchType", SearchType.SEARCH_PRODUCT);
		context.startActivity(intent);
	}
}
