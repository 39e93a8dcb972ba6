/*
 * Lists the projects the user started (type 0) or joined (type 1). The intent extra "type" makes
 * that choice and also picks the title, the empty-state text and the analytics label sent on
 * resume and pause. onCreate sets the layout, reads the type and calls exitApp, which looks up the
 * views, starts the first load through resetPosition and then attaches the click, refresh and
 * load-more listeners. Replies reach handleResponse as a JSON array, which replaces or extends
 * projectList depending on loadedCount.
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.MyProjectListAdapter;
import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.R;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.MyProjectListBean;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MyProjectLsitActivity extends BaseActivity implements
		View.OnClickListener {
	PullToRefreshListView pullListView;
	boolean loading = false;
	View loadMoreView;
	private TextView titleView;
	private TextView loadMoreText;
	private View loadingView;
	int type;
	private TextView noneText;
	private LinearLayout noneLayout;
	private ListView listView;
	private MyProjectListAdapter adapter;
	ArrayList<MyProjectListBean> projectList;
	int loadedCount = 0;
	TaskCallback<HttpRes> loadCallback = new ProjectListLoadCallback(
			this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_projectlist__layout);
		type = this.getIntent().getIntExtra("type", 0);
		exitApp();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A type other than 0 or 1 sends no analytics label.
		if (type==0) {
			com.d.a.f.a("我发起的项目");
		} else if(type==1){
			com.d.a.f.a("我加入的项目");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (type==0) {
			com.d.a.f.b("我发起的项目");
		} else if(type==1){
			com.d.a.f.b("我加入的项目");
		}
	}

	private void exitApp() {
		noneLayout = (LinearLayout) findViewById(R.id.null_project_list);
		noneText = (TextView) findViewById(R.id.tv_none_text);
		titleView = (TextView) findViewById(R.id.title_top_name);
		// For any other type value, the title and empty text keep whatever the layout defines.
		if (type == 0) {
			titleView.setText("我发起的项目");
			noneText.setText("您还没有发起过生意街项目");
		} else if (type == 1) {
			titleView.setText("我加入的项目");
			noneText.setText("您还没有加入过生意街项目");
		}
		findViewById(R.id.title_top_back).setOnClickListener(this);
		loadMoreView = LayoutInflater.from(this).inflate(
				R.layout.loadmore_layout, null);
		loadingView = loadMoreView.findViewById(R.id.llyt_loading);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.txt_more);
		pullListView = (PullToRefreshListView) findViewById(R.id.my_project_list);
		listView = pullListView.getRefreshableView();
		listView.setDividerHeight(0);
		pullListView.setShowIndicator(true);
		// resetPosition uses listView and pullListView, so it must run after they are looked up
		// above.
		resetPosition();
		listView.setOnItemClickListener(new ProjectItemClickListener3(this));

		pullListView.setOnRefreshListener(new ProjectRefreshListener(this));
		pullListView.setOnLastItemVisibleListener(new ProjectLoadMoreListener(this));
	}

	/**
	 * Starts again from offset zero when online and not already loading. Offline, it shows a
	 * network error, removes the load-more footer and ends any pull-to-refresh spinner.
	 */
	public void resetPosition() {
		if (NetworkUtil.isNetworkAvailable()) {
			if (!loading) {
				loadedCount = 0;
				execute2(loadCallback);
			}
		} else {
			ToastUtil.showNetworkError();
			if (listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(loadMoreView);
			}
			pullListView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_top_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void handleResponse(JSONArray jsonArray) throws JSONException {
		if (loadedCount > 0) {
			projectList.addAll(JsonParser.parseMyProjectList(jsonArray));
		} else {
			projectList = JsonParser.parseMyProjectList(jsonArray);
		}
		// This class keeps no total count and never adds the footer itself. loadedCount always
		// equals the number of rows held, for example 10 after a 10-row page and 20 after the
		// next.
		loadedCount = projectList.size();
		if (projectList.size() > 0) {
			setListVisible(true);
			refreshAdapter();
		} else {
			setListVisible(false);
		}
	}

	private void refreshAdapter() {
		// The adapter is rebuilt while 10 or fewer rows are held and only notified beyond that. A
		// list that grows from 10 to 20 rows therefore keeps its adapter rather than being handed
		// to setAdapter again.
		if (adapter != null && loadedCount > 10) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = null;
			adapter = new MyProjectListAdapter(this, projectList);
			listView.setAdapter(adapter);
		}
	}

	void setLoadMoreVisible(boolean v) {
		loadMoreText.setVisibility(v ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(v ? View.VISIBLE : View.GONE);
	}

	private void setListVisible(boolean v) {
		noneLayout.setVisibility(v ? View.GONE : View.VISIBLE);
		pullListView.setVisibility(v ? View.VISIBLE : View.GONE);
	}
}
