/*
 * Lists items of one category, chosen by the "from" extra. exitApp maps that extra to a title, an
 * empty-state hint and a category id, and initViews then copies the texts into the views. onCreate
 * starts requestCallback through execute2 only when the network is up. onDataLoaded takes a
 * response body and replaces or extends items, caps the total at 80, and shows or hides the
 * load-more footer before rebinding through resetPosition. Refresh, scroll and item-click handling
 * live in separate listener classes that are given this activity.
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.SmallCapitalAdapter2;
import business.street.project.libpull.PullToRefreshListView;

import com.analytics.agent.AnalyticsAgent;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.SmallCapitalBean;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingActivity extends BaseActivity implements View.OnClickListener {
	TaskCallback<HttpRes> requestCallback = new AdvertisingCallback(this, this);
	
	
	 @Override 
	 protected void onCreate(Bundle savedInstanceState) { 
		 super.onCreate(savedInstanceState);

		 setContentView(R.layout.small_capital_new_layout);
		 // Progress is shown before the request; on the no-network branch it is hidden at once,
		 // since no request will end it.
		 showProgress();
		 fromType = getIntent().getIntExtra("from", 0);
		 // Must run before initViews, which copies titleText and emptyHint into views; a from
		 // value other than 5, 6, 11 or 12 leaves the title and hint empty and categoryId "".
		 exitApp();
		 initViews();

		 if (NetworkUtil.isNetworkAvailable())
			 execute2(requestCallback);
		 else {
			 ToastUtil.show("网络未连接");
			 hideProgress();
		 }
	 }
	 
	/**
	 * Example: from 6 sets the title 知名品牌, its empty hint, and category "2485".
	 */
	private void exitApp(){
		switch (fromType) {
		case 5:
			titleText = "创业必看";
			emptyHint = "没有创业必看信息";
			categoryId = "2484";
			break;
		case 6:
			titleText = "知名品牌";
			emptyHint = "没有知名品牌信息";
			categoryId = "2485";
			break;
		case 11:
			titleText = "黑马项目";
			emptyHint = "没有黑马项目信息";
			categoryId = "2490";
			break;
			
		case 12:
			titleText = "打工不如创业";
			emptyHint = "没有打工不如创业信息";
			categoryId = "2486";
			break;
			

		default:
			break;
		}
	}
	// ListView
	PullToRefreshListView pullList; // 下拉刷新
	ListView listView;
	View footerView; // ListView 底部视图
	private View loadingView; // 底部视图 正在加载
	private TextView loadMoreText; // 底部视图 加载更多

	/**
	 * Number of items currently loaded; while it is 0, the next result replaces items instead of
	 * appending to them.
	 */
	int itemCount = 0;
	ArrayList<SmallCapitalBean> items;
	private SmallCapitalAdapter2 adapter;
	boolean isLoading;
	private int totalCount;
	private LinearLayout emptyLayout;
	private TextView emptyTextView;
	private TextView titleView;
	private int fromType;
	private String titleText = "";
	String categoryId = "";
	String defaultCategoryId = "62";
	private String emptyHint = "";
	
	private void initViews() {
		pullList = (PullToRefreshListView) findViewById(R.id.pull_small);
		findViewById(R.id.title_back).setOnClickListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.null_small_list);
		emptyTextView = (TextView) findViewById(R.id.tv_none_text);
		emptyTextView.setText(emptyHint);
		titleView = (TextView) findViewById(R.id.tv_business);
		titleView.setText(titleText);
		// ListView
		footerView = LayoutInflater.from(
				MyApplication.instance.appContext).inflate(
				R.layout.loadmore_layout, null);
		loadingView = footerView.findViewById(R.id.llyt_loading);
		loadMoreText = (TextView) footerView.findViewById(R.id.txt_more);
		listView = (ListView) pullList.getRefreshableView();
		// 下拉刷新
		pullList.setOnRefreshListener(new AdvertisingRefreshListener(this));
		// scroll
		listView.setOnScrollListener(new AdvertisingScrollListener(this)); // 滑动.
																	// 懒加载
		listView.setOnItemClickListener(new AdvertisingItemClickListener(this));
	}
				
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(titleText);
	}
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(titleText);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * true hides the "load more" text and shows the loading row; false does the reverse.
	 */
	void showLoading(boolean show) {
		loadMoreText.setVisibility(show ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	public void onDataLoaded(HttpRes res) throws JSONException {
		JSONObject json = new JSONObject(res.getJson());
		if (json.getInt("code") == 200) {
			// A result replaces the list when nothing is loaded yet and is appended otherwise;
			// only the replacing branch makes the list visible again.
			if (items == null || items.size() == 0 || itemCount == 0) {
				setListVisible(true);
				items = JsonParser.parseSmallCapitals(json.getJSONArray("msg"));
			} else
				items.addAll(JsonParser.parseSmallCapitals(json.getJSONArray("msg")));
			itemCount = items.size();
			int count = json.getInt("count");
			// The server count is capped at 80, so loading stops there: with count 200 and 80
			// items held, totalCount 80 equals itemCount and the footer is removed.
			totalCount = count > 80 ? 80 : count;
			if (totalCount > itemCount) {
				// Checking the footer count first means the footer is never added twice or removed
				// when absent.
				if (listView.getFooterViewsCount() == 0)
					listView.addFooterView(footerView);
			} else {
				if (listView.getFooterViewsCount() != 0)
					listView.removeFooterView(footerView);
			}

			// A JSON code other than 200 shows the empty layout in place of the list.
			resetPosition();
		} else
			setListVisible(false);
	}

	public void resetPosition() {
		// A new adapter is built when none exists or when at most 10 items are held; otherwise the
		// existing adapter is notified. Example: 10 items rebuild, 20 items notify.
		if (adapter == null || itemCount <= 10) {
			adapter = null;
			adapter = new SmallCapitalAdapter2(this, items);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void setListVisible(boolean _isVisible) {
		emptyLayout.setVisibility(_isVisible ? View.GONE : View.VISIBLE); // 空数据
		pullList.setVisibility(_isVisible ? View.VISIBLE : View.GONE); // 列表
	}

}
