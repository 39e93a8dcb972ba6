/*
 * Shows the user's test reports below a fixed header whose tv_giveanswer link opens
 * BusinessEvaluationActivity. onCreate sets the layout and calls exitApp, which builds the views,
 * adds the header, starts the first load through resetPosition and attaches the listeners. The
 * load callback and listeners share the fields loading, loadedCount, totalCount and loadCallback.
 * handleResponse replaces the list for a first page and appends later pages. It keeps a load-more
 * footer while the server's total exceeds the rows held, and shows the empty view when nothing
 * comes back.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.TestReportAdapter;
import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.R;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.MyTestReportBean;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MyTestReportActivity extends BaseActivity implements View.OnClickListener {
	ArrayList<MyTestReportBean> dataList;
	View loadMoreView;
	private TextView loadMoreText;
	private LinearLayout loadingView;
	private TestReportAdapter adapter;
	private TextView titleView;
	PullToRefreshListView pullListView;
	private ListView listView;
	boolean loading = false;
	private View headView;
	private TextView giveAnswerView;
	private LinearLayout noneLayout;
	private TextView noneText;
	TaskCallback<HttpRes> loadCallback = new TestReportLoadCallback(this, this);
	int totalCount;
	int loadedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_testreport_layout);
		exitApp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("我的测评报告");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.b("我的测评报告");
	}

	private void exitApp() {
		noneLayout = (LinearLayout) findViewById(R.id.null_test_list);
		noneText = (TextView) findViewById(R.id.tv_none_text);
		noneText.setText("您还没有做过生意街测评");
		titleView = (TextView) findViewById(R.id.title_top_name);
		titleView.setText("我的测评报告");
		findViewById(R.id.title_top_back).setOnClickListener(this);
		loadMoreView = LayoutInflater.from(this).inflate(
				R.layout.loadmore_layout, null);
		loadingView = (LinearLayout) loadMoreView
				.findViewById(R.id.llyt_loading);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.txt_more);
		headView = View.inflate(this, R.layout.my_test_head, null);
		giveAnswerView = (TextView) headView.findViewById(R.id.tv_giveanswer);
		giveAnswerView.setOnClickListener(this);
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_test_report);
		pullListView.setShowIndicator(true);
		listView = pullListView.getRefreshableView();
		
		// The header is added before any adapter is set, since setAdapter only runs in
		// refreshAdapter. Older Android versions reject a header added after setAdapter.
		listView.addHeaderView(headView);
		resetPosition();
		pullListView.setOnRefreshListener(new TestReportRefreshListener(this));
		pullListView.setOnLastItemVisibleListener(new TestReportLoadMoreListener(this));
		// The header takes position 0, so each row position given to the click listener is one
		// more than its dataList index.
		listView.setOnItemClickListener(new TestReportItemClickListener(this));
	}

	/**
	 * Starts again from the first page when online and not already loading. Offline, it shows a
	 * network error, removes the load-more footer and ends the pull spinner.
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

	public void handleResponse(JSONArray jsonArray) throws JSONException {
		if (loadedCount > 0) {
			dataList.addAll(JsonParser.parseTestReportList(jsonArray));
		} else {
			dataList = JsonParser.parseTestReportList(jsonArray);
		}
		// An empty first page hides pullListView in favour of noneLayout, and with it the header's
		// test link.
		if (dataList.size() > 0) {
			setListVisible(true);
			loadedCount = dataList.size();
			// Example: totalCount 12 with 10 rows held adds the footer; a second page that brings
			// the count to 12 removes it.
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
		} else {
			setListVisible(false);
		}
	}

	private void refreshAdapter() {
		// Up to 10 rows the adapter is rebuilt and passed to setAdapter; beyond that the existing
		// one is only notified, for example when going from 10 to 20 rows.
		if (adapter != null && loadedCount > 10) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = null;
			adapter = new TestReportAdapter(this, dataList);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * true replaces the "more" text with the loading spinner; false brings the text back.
	 */
	private void setLoadMoreVisible(boolean v) {
		loadMoreText.setVisibility(v ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(v ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_giveanswer:
			startActivity(new Intent(this, BusinessEvaluationActivity.class));
			break;
		case R.id.title_top_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void setListVisible(boolean v) {
		noneLayout.setVisibility(v ? View.GONE : View.VISIBLE);
		pullListView.setVisibility(v ? View.VISIBLE : View.GONE);
	}
}
