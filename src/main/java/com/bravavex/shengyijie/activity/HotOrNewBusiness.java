/*
 * Lists hot or new business projects, chosen by the "type" extra, in a pull-to-refresh list with a
 * load-more footer. The title and request URL come from the type. exitApp starts a first-page
 * request through HotOrNewCallback when the network is up, and the listeners and callback, which
 * receive this activity, feed JSON back into onDataLoaded. That method appends or replaces
 * projects depending on loadedCount, toggles the footer against totalCount, and shows either the
 * list or the empty layout. Tapping a row opens ProjectInfoActivity for that project.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.BusinessListAdapter;
import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.NewProjectInfo;
import com.bravavex.shengyijie.config.ApiUrls;
import com.bravavex.shengyijie.helper.JsonParser;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotOrNewBusiness extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private TextView titleName;
	PullToRefreshListView listView;
	private LinearLayout noneLayout;
	private TextView noneText;
	private ListView contentList;
	private BusinessListAdapter adapter;
	
	View loadMoreView;
	private TextView moreText;
	private View loadingView;

	List<NewProjectInfo> projects;
	
	String url;
	int totalCount;
	/**
	 * Any nonzero value selects the new-business title, URL and analytics page name.
	 */
	private int type = 0;	//0 人气 1 最新 
	/**
	 * exitApp starts no request while this is true.
	 */
	boolean loading = false;
	/**
	 * Number of projects held so far: 0 makes the next onDataLoaded replace the list, and anything
	 * larger makes it append.
	 */
	int loadedCount = 0;
	
	ResponseCallback<HttpRes> callback = new HotOrNewCallback(HotOrNewBusiness.this, this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_selection_layout);
		showProgress();
		if(getIntent() != null)
			type = getIntent().getIntExtra("type", 0);
		// type must be read before resetPosition, which picks the title and URL from it.
		resetPosition();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(type != 0)
			MobclickAgent.onPageStart("最新生意");
		else
			MobclickAgent.onPageStart("热门生意");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(type != 0)
			MobclickAgent.onPageEnd("最新生意");
		else
			MobclickAgent.onPageEnd("热门生意");
	}

	public void resetPosition() {
		findViewById(R.id.title_top_back).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.title_top_name);
		if(type != 0){
			titleName.setText("最新商机");
			url = ApiUrls.NEW_BUSINESS_URL;
		}else{
			titleName.setText("人气推荐");
			url = ApiUrls.HOT_BUSINESS_URL;
		}
		
		noneLayout = (LinearLayout) findViewById(R.id.pull_projets_none);
		noneText = (TextView) noneLayout.findViewById(R.id.tv_none_text);
		noneText.setText("暂无数据");
		listView = (PullToRefreshListView) findViewById(R.id.business_selection_list);
		listView.setShowIndicator(true);
		
		loadMoreView = LayoutInflater.from(this).inflate(R.layout.loadmore_layout, null);
		moreText = (TextView) loadMoreView.findViewById(R.id.txt_more);
		loadingView = loadMoreView.findViewById(R.id.llyt_loading);
		contentList = (ListView) listView.getRefreshableView();
		
		listView.setOnRefreshListener(new HotOrNewRefreshListener(this));
		listView.setOnLastItemVisibleListener(new HotOrNewLoadMoreListener(this));
		
		// The first load starts only after the listeners and the footer view exist, because the
		// no-network branch touches the list and the footer.
		exitApp();
		
		contentList.setOnItemClickListener(this);
	}

	public void exitApp() {
		if (NetworkUtil.isNetworkAvailable()) {
			if (!loading) {
				// Resetting to 0 makes the response replace the list instead of appending, so a
				// pull-to-refresh starts over.
				loadedCount = 0;
				execute2(callback);
			}
		} else {
			ToastUtil.showNoNetwork();
			// Without a network the footer is removed, and the refresh spinner and progress
			// indicator are stopped, since no request was sent.
			if (contentList.getFooterViewsCount() != 0) {
				contentList.removeFooterView(loadMoreView);
			}
			listView.onRefreshComplete();
			hideProgress();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_top_back)
			finish();
	}

	public void onDataLoaded(JSONObject json) throws JSONException{
		// A response after an earlier page is appended; a first or refreshed load replaces the
		// list, so projects is null until the first response.
		if (loadedCount > 0) {
			projects.addAll(JsonParser.parseProjects(json.getJSONArray("msg")));
		} else {
			projects = JsonParser.parseProjects(json.getJSONArray("msg"));
		}
		if (projects != null && projects.size() > 0) {
			if (projects.size() > 0) {
				setContentVisible(true);
				// For example, totalCount 25 with 20 loaded keeps the footer, and 25 of 25 removes
				// it.
				loadedCount = projects.size();
				if (totalCount - loadedCount > 0) {// 还有未加载的数据时显示加载更多
					if (contentList.getFooterViewsCount() == 0) {
						contentList.addFooterView(loadMoreView);
					}
				} else {
					if (contentList.getFooterViewsCount() != 0) {
						contentList.removeFooterView(loadMoreView);
					}
				}
				refreshAdapter();
			}
		} else {
			// A null or empty list shows the empty layout with 暂无数据 instead of the list.
			setContentVisible(false);
		}
	}
	
	private void refreshAdapter() {
		// The adapter is reused only when more than 10 projects are loaded, e.g. a second page
		// taking the count from 10 to 20 just notifies. At 10 or fewer, such as after a refresh, a
		// new adapter is set over the current list.
		if (adapter != null && loadedCount > 10) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = null;
			adapter = new BusinessListAdapter(HotOrNewBusiness.this, projects);
			contentList.setAdapter(adapter);
		}
	}
	
	private void setContentVisible(boolean visible){
		noneLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
		listView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	void setLoadMoreVisible(boolean visible) {
		// true hides the "more" text and shows the footer's loading indicator; false does the
		// reverse.
		moreText.setVisibility(visible ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or beyond the list size, such as the load-more footer row, are ignored.
		if (position < projects.size()) {
			Intent projectInfoIntent = new Intent(MyApplication.instance.appContext, ProjectInfoActivity.class);
			projectInfoIntent.putExtra("projectid", projects.get(position).getPro_id());
			startActivity(projectInfoIntent);
		}
	}
}
