/*
 * Shows a paged, pull-to-refresh list of project types under a "hot" or "latest" title chosen by
 * the intent's type extra. resetPosition binds the views and listeners and calls exitApp for the
 * first page, which goes through the one SelectionRequestCallback. showTypes appends or replaces
 * projectTypes, advances loadedCount and shows or hides the load-more footer. isLoading,
 * totalCount and loadedCount are shared between this class and the listeners it creates.
 */
package com.bravavex.shengyijie.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.ProjectTypeAdapter;
import business.street.project.libpull.PullToRefreshListView;

import com.d.a.f;
import com.bravavex.shengyijie.R;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能：项目精选列表
 * 
 */
public class BusinessSelectionActivity extends BaseActivity implements OnClickListener {

	PullToRefreshListView pullListView;
	private TextView titleView;
	private ListView listView;
	private ProjectTypeAdapter typeAdapter;

	ArrayList<ProjectType> projectTypes;
	private int type;
	private String title;

	View loadMoreView;
	private View loadingView;
	private TextView moreText;

	boolean isLoading = false;
	int totalCount;
	int loadedCount = 0;

	ResponseCallback<HttpRes> requestCallback = new SelectionRequestCallback(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to 1, so the list opens under the hot title.
		type = getIntent().getIntExtra("type", 1); // 1：热门，其他：最新
		if (type == 1) {
			title = "热门生意";
		} else {
			title = "最新生意";
		}
		setContentView(R.layout.business_selection_layout);
		resetPosition();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same title string is used here and in onPause, so both calls use a matching label.
		f.a(title);
	}

	@Override
	protected void onPause() {
		super.onPause();
		f.b(title);
	}

	@SuppressLint("InflateParams")
	public void resetPosition() {
		titleView = (TextView) findViewById(R.id.title_top_name);
		titleView.setText(title);
		findViewById(R.id.title_top_back).setOnClickListener(this);
		loadMoreView = LayoutInflater.from(BusinessSelectionActivity.this).inflate(R.layout.loadmore_layout, null);
		loadingView = loadMoreView.findViewById(R.id.llyt_loading);
		moreText = (TextView) loadMoreView.findViewById(R.id.txt_more);
		pullListView = (PullToRefreshListView) findViewById(R.id.business_selection_list);
		listView = (ListView) pullListView.getRefreshableView();
		pullListView.setShowIndicator(true);
		pullListView.showRestingLabel();
		pullListView.setOnRefreshListener(new SelectionRefreshListener(this));
		pullListView.setOnLastItemVisibleListener(new SelectionLoadMoreListener(this));
		listView.setOnItemClickListener(new SelectionItemClickListener(this));
		// Runs last, once the list and its listeners are bound, to fetch the first page.
		exitApp();
	}

	/**
	 * 获取数据
	 */
	public void exitApp() {
		if (NetworkUtil.isNetworkAvailable()) {
			// A refresh is ignored while a request is in flight. Otherwise loadedCount goes back
			// to 0 so the next result replaces the list.
			if (!isLoading) {
				loadedCount = 0;
				execute2(requestCallback);
			}
		} else {
			ToastUtil.showNetworkError();
			// Offline, the footer is removed and the pull spinner stopped, leaving the current
			// items on screen.
			if (listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(loadMoreView);
			}
			pullListView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_top_back) {
			finish();
		}
	}

	public void showTypes(JSONArray jsonArray) throws JSONException {
		// A nonzero loadedCount marks a next page, which is appended. At 0 the list is replaced.
		// On an empty result nothing else here changes: footer and adapter stay as they were.
		if (loadedCount > 0) {
			projectTypes.addAll(JsonParser.parseProjectTypes(jsonArray));
		} else {
			projectTypes = JsonParser.parseProjectTypes(jsonArray);
		}
		if (projectTypes.size() > 0) {
			loadedCount = projectTypes.size();
			// For example, with a total of 25 after 20 loaded, 5 remain and the footer stays. At
			// 25 it is removed.
			if (totalCount - loadedCount > 0) { // 还有下一页
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(loadMoreView);
				}
			} else { // 没有下一页
				if (listView.getFooterViewsCount() != 0) {
					listView.removeFooterView(loadMoreView);
				}
			}
			updateAdapter();
		}
	}

	private void updateAdapter() {
		// With 10 or fewer loaded a new adapter is set. Beyond that the adapter, built on the same
		// list, is only notified.
		if (typeAdapter == null || loadedCount <= 10) {
			typeAdapter = null;
			typeAdapter = new ProjectTypeAdapter(this, projectTypes);
			listView.setAdapter(typeAdapter);
		} else {
			typeAdapter.notifyDataSetChanged();
		}
	}

	void setLoadingState(boolean isLoading) {
		moreText.setVisibility(isLoading ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}
}
