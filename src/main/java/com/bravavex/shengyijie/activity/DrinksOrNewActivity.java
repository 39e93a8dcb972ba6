/*
 * Shows a paged list of projects for one of two categories picked by the "type" extra: a nonzero
 * value sets one title, zero the other. exitApp starts loading from the top through listCallback
 * when the network is up. onDataLoaded replaces or extends the projects depending on loadedCount,
 * switches between the list and the empty view, keeps the load-more footer while totalCount
 * exceeds what is loaded, and refreshes the adapter. Tapping a row opens project details by the
 * project's id.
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

import business.street.project.adapter.ProjectTypeAdapter;
import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ProjectListParser;
import com.bravavex.shengyijie.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DrinksOrNewActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titleText;
	private LinearLayout emptyLayout;
	PullToRefreshListView refreshList;
	private TextView emptyText;
	View loadMoreView;
	private TextView loadMoreText;
	private View loadingView;
	/**
	 * onDataLoaded compares this with loadedCount; while it is larger, the load-more footer stays
	 * attached.
	 */
	int totalCount;
	private ListView listView;

	private ProjectTypeAdapter projectAdapter;
	private int category = 0;

	/**
	 * While this is true, exitApp does not reset loadedCount or send another request.
	 */
	boolean isLoading = false;
	/**
	 * A value of 0 means the next response replaces the list; after each response it equals
	 * projects.size().
	 */
	int loadedCount = 0;
	String idText;
	ArrayList<ProjectType> projects = new ArrayList<ProjectType>();
	ResponseCallback<HttpRes> listCallback = new ListCallback(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_selection_layout);
		showProgress();

		if (getIntent() != null) {
			category = getIntent().getIntExtra("type", 0);
			// The int extra is turned into text, so a missing id becomes "0".
			idText = getIntent().getIntExtra("id", 0)+"";
		}
		resetPosition();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (category != 0) {
			com.d.a.f.a("新奇特色");
		} else {
			com.d.a.f.a("知名酒水");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (category != 0) {
			com.d.a.f.b("新奇特色");
		} else {
			com.d.a.f.b("知名酒水");
		}
	}

	public void resetPosition() {
		findViewById(R.id.title_top_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_top_name);
		if (category != 0) {
			titleText.setText("新奇特色");
		} else {
			titleText.setText("知名酒水");
		}

		emptyLayout = (LinearLayout) findViewById(R.id.pull_projets_none);
		emptyText = (TextView) emptyLayout.findViewById(R.id.tv_none_text);
		emptyText.setText("暂无数据");

		refreshList = (PullToRefreshListView) findViewById(R.id.business_selection_list);
		refreshList.setShowIndicator(true);
		loadMoreView = LayoutInflater.from(this).inflate(
				R.layout.loadmore_layout, null);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.txt_more);
		loadingView = loadMoreView.findViewById(R.id.llyt_loading);
		listView = refreshList.getRefreshableView();
		refreshList.setOnRefreshListener(new DrinksRefreshListener(this));
		refreshList.setOnLastItemVisibleListener(new DrinksLoadMoreListener(this));

		// The first load starts here, after the refresh and last-item listeners are set.
		exitApp();
		listView.setOnItemClickListener(this);
	}

	

	public void exitApp() {
		// When offline, the user gets a toast, the footer is dropped, and both the pull spinner
		// and the progress indicator are stopped, so nothing stays in a loading state.
		if (NetworkUtil.isNetworkAvailable()) {
			if (!isLoading) {
				// Resetting to 0 makes onDataLoaded replace the list rather than append to it.
				loadedCount = 0;
				execute2(listCallback);

			}
		} else {
			ToastUtil.show();
			if (listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(loadMoreView);
			}
			refreshList.onRefreshComplete();
			hideProgress();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_top_back) {
			finish();
		}
	}

	public void onDataLoaded(JSONObject json) throws JSONException {
		// For example, after a first page of 10 items a second response appends, giving 20. With
		// loadedCount 0, the list is replaced and the old adapter is dropped.
		if (loadedCount > 0) {
			projects.addAll(ProjectListParser.parseProjects(json
					.getJSONArray("msg")));
		} else {
			projects = ProjectListParser.parseProjects(json
					.getJSONArray("msg"));
			projectAdapter = null;
		}
		// An empty or null result shows the empty layout and leaves the footer and adapter
		// untouched.
		if (projects != null && projects.size() > 0) {
			if (projects.size() > 0) {
				setEmptyState(true);
				loadedCount = projects.size();
				// For example, with totalCount 25 and 10 loaded, the footer is added once; at 25
				// loaded it is removed.
				if ((totalCount - loadedCount) > 0) {
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(loadMoreView);
					}
				} else {
					if (listView.getFooterViewsCount() != 0) {
						listView.removeFooterView(loadMoreView);
					}
				}

				refreshAdapter();
			}
		} else {
			setEmptyState(false);
		}

	}

	private void refreshAdapter() {

		// The existing adapter is only notified once it exists and more than 10 items are loaded,
		// as after an append. Otherwise a new adapter is set, as after a first page of 10 or
		// fewer.
		if (projectAdapter != null && loadedCount > 10) {
			projectAdapter.notifyDataSetChanged();

		} else {
			projectAdapter = null;
			projectAdapter = new ProjectTypeAdapter(this, projects);
			listView.setAdapter(projectAdapter);
		}
	}

	/**
	 * true hides the empty layout and shows the list, and false does the reverse.
	 */
	private void setEmptyState(boolean hasData) {
		emptyLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
		refreshList.setVisibility(hasData ? View.VISIBLE : View.GONE);

	}

	/**
	 * While loading, the footer shows its spinner in place of its text.
	 */
	void setLoadMoreState(boolean loading) {
		loadMoreText.setVisibility(loading ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or beyond projects.size() are ignored.
		if (position < projects.size()) {
			Intent intent = new Intent(MyApplication.instance.appContext,
					ProjectInfoActivity.class);
			intent.putExtra("projectid", projects.get(position).getPro_id());
			startActivity(intent);
		}
	}
}
