/*
 * Runs a paged keyword search for projects and feeds the results to a list view that has a loading
 * footer. search resets the list and requests the first page, and loadMore requests the next page
 * with the same encoded keyword. ProjectSearchCallback parses each reply, replaces or extends
 * projects, and sets the footer to preload or no-more. loadedCount serves both as the offset of
 * the next page and as the signal telling the callback to replace rather than append. loading
 * stops a second loadMore from firing while a page request is still pending.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.EmptyType;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.contract.FootListView;

import data.ProjectListNewData;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectSearchPresenter extends BasePresenter {
	FootListView footListView;
	ArrayList<ProjectListNewData> projects = new ArrayList<>();
	/**
	 * Overwritten by the reply's "count" when present, then compared with loadedCount to decide
	 * whether more pages remain.
	 */
	int totalCount = 10;
	/**
	 * Reset to 0 by search; after each reply the callback sets it to the list size, so it is the
	 * offset of the next page.
	 */
	int loadedCount = 1;
	private String keyword;
	private int pageSize = 10;
	private int startIndex = 0;
	boolean loading;
	public ProjectSearchPresenter(Context context,FootListView footListView) {
		super(context,footListView);
		this.footListView = footListView;
	}


	private void openProjectInfo(int index){
		ProjectListNewData data = projects.get(index);
		Intent intent = new Intent();
		intent.setClass(context, ProjectInfoActivity.class);
		String projectid = data.pro_id;
		intent.putExtra("projectid", projectid);
		context.startActivity(intent);
	}

	/**
	 * 按关键词分页获取项目列表
	 * @param keyword
	 */
	private void requestProjects(String keyword)
	{
		// The "offset,size" segment comes from loadedCount and pageSize: after a first page of 10
		// rows the next request asks for "10,10".
		String url = "api/project/find/0/" + loadedCount + "," + pageSize + "/id/base/" + keyword + "?level=>0&service_status=1";
		ApiClient.getInstance().getString(context,url,new ProjectSearchCallback(this));
	}



	public void onItemClick(int position)
	{
		openProjectInfo(position);
	}

	public void search(String keyword)
	{
		// Returns true only when there is no network, so nothing is reset or requested while
		// offline.
		if (!showNetworkOrEmpty()) {
			try {
				this.keyword = URLEncoder.encode(keyword, "utf-8");
				projects.clear();
				// Zero tells the callback to replace the list instead of appending to it.
				loadedCount =0;
				requestProjects(this.keyword);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean showNetworkOrEmpty()
	{
		// Offline shows the network-error view and returns true; otherwise the nothing-found view
		// is set before the request and false is returned.
		if(!CommonUtils.isNetworkAvailable(context)){
			footListView.showEmptyView(EmptyType.Empty_TYPE_NET_ERROR);
			return true;
		}else{
			footListView.showEmptyView(EmptyType.Empty_TYPE_SEARCHNOTHING);
			return false;
		}
	}


	public void loadMore(){
		if(!loading){
			footListView.setFootViewLoading();
			loading = true;
			requestProjects(keyword);
		}
	}

}
class ProjectSearchCallback implements ApiClient.ResultCallback{

	final ProjectSearchPresenter presenter;

	ProjectSearchCallback(ProjectSearchPresenter presenter){
		this.presenter = presenter;
	}

	@Override
	public void resultData(String result) {
		// Dialog, footer and loading flag are reset before parsing, so a failed or non-200 reply
		// still lets loadMore run again.
		presenter.footListView.closeDialog();
		presenter.footListView.setFootViewpreLoad();
		presenter.loading = false;
		try {
			if(result != null)
			{
				JSONObject jsonObject = new JSONObject(result);
				if("200".equals(jsonObject.getString("code"))){
					if(jsonObject.has("count"))
						presenter.totalCount = jsonObject.getInt("count");
					String json =  jsonObject.getJSONArray("result").toString();
					Type type = new ProjectListTypeToken2(this).getType();
					ArrayList<ProjectListNewData> projectList = new Gson().fromJson(json,type);
					if(presenter.loadedCount == 0)
						presenter.projects = projectList;
					else
						presenter.projects.addAll(projectList);
					// Example: count 25 with two pages of 10 loaded gives 20, so the footer stays
					// in preload state; a third page of 5 makes it 25 and shows no-more.
					presenter.loadedCount = presenter.projects.size();
					if(presenter.totalCount > presenter.loadedCount){
						presenter.footListView.setFootViewpreLoad();
					}else{
						presenter.footListView.setFootViewNomore();
					}
					presenter.footListView.setData(presenter.projects);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/**
 * Gson reads the generic superclass of this subclass to get the List<ProjectListNewData> type used
 * by the parse above.
 */
class ProjectListTypeToken2 extends TypeToken<List<ProjectListNewData>> {
	final ProjectSearchCallback parent;
	ProjectListTypeToken2(ProjectSearchCallback parent){
		this.parent = parent;
	}
}
