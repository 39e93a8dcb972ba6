/*
 * Shows the user's liked projects as a pull-to-refresh list that the server sends in pages.
 * resetPosition builds the views and attaches the list listeners, then exitApp asks for the first
 * page. The load callback and listeners work through the package-visible fields loading,
 * loadedCount, totalCount and loadCallback, and each page comes back through handleResponse.
 * loadedCount also sets how a reply is applied: zero means it replaces the list, more than zero
 * means it is appended. The load-more footer stays on the list only while the server's total is
 * larger than the number of rows held.
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.ProjectTypeAdapter;
import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.R;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.PinsResponse;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;

import java.util.List;

public class MyPraiseActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	boolean loading = false;
	private TextView titleView;
	View loadMoreView;
	private TextView loadMoreText;
	private View loadingView;
	PullToRefreshListView pullListView;
	private LinearLayout noneLayout;
	private TextView noneTextView;
	List<ProjectType> praiseList;
	private ProjectTypeAdapter adapter;
	/**
	 * Built with this activity in both arguments; the same instance is passed to execute2 for
	 * every load.
	 */
	TaskCallback<HttpRes> loadCallback = new PraiseLoadCallback(
			this, this);
	int loadedCount = 0;
	int totalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.praise_list_layout);
		resetPosition();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("点过的赞");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.b("点过的赞");
	}

	public void resetPosition() {
		titleView = (TextView) findViewById(R.id.share_collect_title);
		titleView.setText("点过的赞");
		findViewById(R.id.praise_collect_back).setOnClickListener(this);
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_praise_list);
		loadMoreView = LayoutInflater.from(this).inflate(
				R.layout.loadmore_layout, null);
		loadingView = loadMoreView.findViewById(R.id.llyt_loading);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.txt_more);

		listView = pullListView.getRefreshableView();
		pullListView.setShowIndicator(true);
		listView.setDividerHeight(NetworkUtil.dip2px(this, 15.0F));
		pullListView.showRestingLabel();

		noneLayout = (LinearLayout) findViewById(R.id.pull_praise_none);
		noneTextView = (TextView) noneLayout.findViewById(R.id.tv_none_text);
		noneTextView.setText("您还没有赞过任何生意街项目");
		pullListView.setOnRefreshListener(new PraiseRefreshListener(this));
		pullListView.setOnLastItemVisibleListener(new PraiseLoadMoreListener(this));
		
		listView.setOnItemClickListener(new PraiseItemClickListener(this));
		exitApp();
	}


	/**
	 * Loads from the first page again. Resetting loadedCount to 0 makes handleResponse replace the
	 * list instead of appending to it. While a load is running the call does nothing, so a
	 * pull-down during a load does not start a second request.
	 */
	public void exitApp() {
		if (NetworkUtil.isNetworkAvailable()) {
			if (!loading) {
				loadedCount = 0;
				execute2(loadCallback);
			}
		} else {
			ToastUtil.showNetworkError();
			// When offline, the load-more footer is taken off so no further page can be asked for,
			// and then pullListView.onRefreshComplete() runs.
			if (listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(loadMoreView);
			}
			pullListView.onRefreshComplete();
		}
	}

	public void handleResponse(PinsResponse response) {
		// When rows are already held the new page is added after them; otherwise the reply becomes
		// the whole list.
		if (loadedCount > 0) {
			praiseList.addAll(response.getPro_typelist());
		} else {
			praiseList = response.getPro_typelist();
		}
		if (praiseList == null || praiseList.size() <= 0) {
			setListVisible(false);
		} else {
			if (praiseList.size() > 0) {
				setListVisible(true);
				loadedCount = praiseList.size();
				// Example: with totalCount 25 and 10 rows held, 15 remain, so the footer is added
				// (only once, because of the count check). When a later page brings the count to
				// 25, the footer is removed.
				if (totalCount - loadedCount > 0) {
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
		}
	}

	private void refreshAdapter() {
		// Example: a first page of 10 rows builds a new adapter, and a second page that raises
		// loadedCount to 20 only notifies the existing one. A count of 10 or less always rebuilds,
		// which also covers a fresh reload of a short list.
		if (adapter != null && loadedCount > 10) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = null;
			adapter = new ProjectTypeAdapter(this, praiseList);
			adapter.setType(1);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * true shows the spinner and hides the "more" text while a page loads; false brings the text
	 * back.
	 */
	void setLoadMoreVisible(boolean v) {
		loadMoreText.setVisibility(v ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(v ? View.VISIBLE : View.GONE);
	}

	private void setListVisible(boolean v) {
		noneLayout.setVisibility(v ? View.GONE : View.VISIBLE);
		pullListView.setVisibility(v ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.praise_collect_back:
			finish();
			break;
		}
	}
}
