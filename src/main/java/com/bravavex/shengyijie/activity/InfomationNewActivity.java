/*
 * Shows the 生意技巧 list of business info items in a pull-to-refresh list with a load-more footer.
 * resetPosition sets up the views, starts the first request through InfomationCallback via
 * exitApp, and then attaches refresh, last-item and item-click listeners that all receive this
 * activity. Parsed items arrive in onDataLoaded, which appends or replaces them by loadedCount and
 * shows or removes the footer against totalCount. setContentVisible switches the footer between
 * its "more" text and loading indicator, while setLoadMoreVisible switches between the list and
 * the empty layout.
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.InfomationAdapter;
import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.bean.BusinessInfoDetailBean;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.helper.JsonParser;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class InfomationNewActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	View footerView;
	private LinearLayout noneLayout;
	private TextView moreText;
	private View loadingView;
	PullToRefreshListView listView;
	private ListView contentList;
	private InfomationAdapter adapter;
	
	ArrayList<BusinessInfoDetailBean> infos;
	
	int totalCount;
	boolean loading = false;
	/**
	 * 0 means the next onDataLoaded replaces infos; a larger value makes it append.
	 */
	int loadedCount = 0;
	
	ResponseCallback<HttpRes> callback = new InfomationCallback(this, this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infromation_new_list);
		resetPosition();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("生意技巧");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("生意技巧");
	}

	public void resetPosition() {
		titleView = (TextView) findViewById(R.id.title_top_name);
		titleView.setText("生意技巧");
		noneLayout = (LinearLayout) findViewById(R.id.business_none);
		findViewById(R.id.title_top_back).setOnClickListener(this);
		footerView = LayoutInflater.from(InfomationNewActivity.this).inflate(R.layout.loadmore_layout, null);
		loadingView = footerView.findViewById(R.id.llyt_loading);
		moreText = (TextView) footerView.findViewById(R.id.txt_more);
		listView = (PullToRefreshListView) findViewById(R.id.business_infromation_list);
		contentList =(ListView)  listView.getRefreshableView();
		listView.setShowIndicator(true);
		// The first request starts after the list and footer views it may touch are found, and
		// before the listeners are attached.
		exitApp();
		listView.setOnRefreshListener(new InfomationRefreshListener(this));
		listView.setOnLastItemVisibleListener(new InfomationLoadMoreListener(this));
		contentList.setOnItemClickListener(new InfomationItemClickListener(this));
	}

	public void exitApp() {
		if (NetworkUtil.isNetworkAvailable()) {
			if (!loading) {
				loadedCount = 0;
				execute2(callback);
			}
		} else {
			ToastUtil.showNoNetwork();
			if (contentList.getFooterViewsCount() != 0) {
				contentList.removeFooterView(footerView);
			}
			// Without a network the footer is dropped and the refresh spinner is stopped, so the
			// list does not wait on a request that was never sent.
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_top_back)
			finish();
	}

	public void onDataLoaded(JSONArray jsonArray) throws JSONException{
		// infos is null until the first response, so the append branch is taken only after a load
		// has set loadedCount above 0.
		if (loadedCount > 0) {
			infos.addAll(JsonParser.parseBusinessInfos(jsonArray));
		} else {
			infos = JsonParser.parseBusinessInfos(jsonArray);
		}
		if (infos.size() > 0) {
			// loadedCount becomes the full list size, e.g. 10 after the first page and 20 after
			// the second, and is compared with totalCount below.
			loadedCount = infos.size();
			if (totalCount - loadedCount > 0) {// 还有未加载的数据时显示加载更多
				if (contentList.getFooterViewsCount() == 0) {
					contentList.addFooterView(footerView);
				}
			} else {
				if (contentList.getFooterViewsCount() != 0) {
					contentList.removeFooterView(footerView);
				}
			}
			refreshAdapter();
		} else {
			// An empty result calls setLoadMoreVisible(false), which shows the empty layout and
			// hides the list.
			setLoadMoreVisible(false);
		}
	}
	
	private void refreshAdapter() {
		// With more than 10 items the existing adapter is notified; at 10 or fewer a new adapter
		// is built over infos, which also covers a refresh that replaced the list object.
		if (adapter != null && loadedCount > 10) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = null;
			adapter = new InfomationAdapter(InfomationNewActivity.this, infos);
			contentList.setAdapter(adapter);
		}
	}
	
	void setContentVisible(boolean visible){
		moreText.setVisibility(visible ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void setLoadMoreVisible(boolean visible) {
		noneLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
		listView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
