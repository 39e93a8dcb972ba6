/*
 * Shows this week's and next week's items on two ViewPager pages, each a PullToRefreshListView
 * with a header row and its own empty-state layout. loadThisWeek and loadNextWeek post to one URL
 * and differ only in the week_type value they send ("0" or "1") and the fields they update. A
 * first request replaces that week's list, adapter and offset, while a load-more request, started
 * when a scroll reaches the last row, appends a page and advances the offset. This week loads in
 * onCreate, and next week loads the first time its page is selected. Tab clicks and page swipes
 * both end in selectTab, which slides the indicator and recolours the two labels.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.InvestInspectAdapter;
import business.street.project.libpull.PullToRefreshBase.OnRefreshListener;
import business.street.project.libpull.PullToRefreshListView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.bean.InvestInspectNewBean;
import com.bravavex.shengyijie.bean.InvestInspectNewResponse;
import com.bravavex.shengyijie.config.ApiUrls;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 投资机会-->生意考察
 */
public class InvestInspectActivityNew extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Created once in onCreate and shared by both load methods, the refresh and scroll listeners,
	 * and PageChangeListener.
	 */
	private HttpUtils httpUtils;

	/** 本周、下周选项卡 */
	private TextView thisWeekText, nextWeekText;
	/** 顶部返回按钮 **/
	private TextView backText;
	/** 本周考察 **/
	private View thisWeekView;
	/** 下周考察 */
	private View nextWeekView;
	/**
	 * setListVisible shows these in place of the list when a week's first load leaves it with no
	 * items.
	 */
	private LinearLayout thisWeekEmptyView;
	private LinearLayout nextWeekEmptyView;

	// 滚动条
	private TextView weekSelector;

	/** 加载更多 **/
	View loadMoreView;
	LinearLayout loadMoreLayout;
	/** 本周生意考察列表显示控件 **/
	PullToRefreshListView thisWeekList;
	/** 下周生意考察列表显示控件 **/
	PullToRefreshListView nextWeekList;
	ListView thisWeekListView;
	ListView nextWeekListView;

	InvestInspectAdapter thisWeekAdapter;
	InvestInspectAdapter nextWeekAdapter;

	/** 当前页的索引 **/
	private int currentWeekIndex = 0;

	/** ViewPager控件 * */
	private ViewPager viewPager;

	/** 滑动界面集合 **/
	private ArrayList<View> pageViews = new ArrayList<View>();

	/**
	 * Cleared after next week's first load so later swipes to page 1 do not reload it.
	 */
	private boolean firstLoadNextWeek = true;

	/**
	 * Item clicks look up entries here at position minus one, because each list has a header view
	 * at position 0.
	 */
	ArrayList<InvestInspectNewBean> thisWeekInfos = new ArrayList<InvestInspectNewBean>();
	ArrayList<InvestInspectNewBean> nextWeekInfos = new ArrayList<InvestInspectNewBean>();

	/**
	 * Only load-more requests set this flag, and it is cleared when one finishes. Both weeks share
	 * it, so while a page request is pending neither list starts another.
	 */
	boolean loading;
	/**
	 * Counts the items already received and is sent as the next load-more offset; for example, a
	 * refresh returning 10 sets it to 10, and a further page of 7 makes it 17.
	 */
	int thisWeekOffset = 0;
	int nextWeekOffset = 0;
	/**
	 * Both weeks write their count to the same UserPrefs value, so whichever request finishes last
	 * decides what is stored.
	 */
	int thisWeekDataCount;
	int nextWeekDataCount;
	TextView loadMoreText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added to the shared activity list here and removed in onDestroy before super runs.
		MyApplication.instance.activities.add(this);
		setContentView(R.layout.invest_layout_new);
		resetPosition();
		httpUtils = new HttpUtils();
		bindListeners(httpUtils);
		// When offline, only a toast is shown: the ViewPager gets no adapter or page listener, and
		// no request is sent.
		if (!NetworkUtil.isNetworkConnected()) {
			ToastUtil.show("网络未连接");
		} else {

			loadThisWeek(httpUtils, 0, true);

			viewPager.setAdapter(new WeekPagerAdapter());
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(new PageChangeListener());

			// 从入口 2 进入时，把未读数累加到总数并清零
			if (getIntent() != null
					&& getIntent().getIntExtra("InvestInspectActivityNew", 0) == 2) {
				// Example: 3 unread and a total of 20 store a total of 23 and reset unread to 0;
				// with 0 unread nothing changes.
				if (UserPrefs.getUnreadInspectCount(this) > 0) {
					int total = UserPrefs.getUnreadInspectCount(this) + UserPrefs.getInspectTotal(this);
					UserPrefs.setInspectTotal(this, total);
					UserPrefs.setUnreadInspectCount(this, 0);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("生意考察");
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.b("生意考察");
	}
	@Override
	protected void onDestroy() {
		MyApplication.instance.activities.remove(this);
		super.onDestroy();
	}

	/**
	 * @description 资源控件初始化
	 */
	private void resetPosition() {

		thisWeekText = (TextView) findViewById(R.id.tv_thisweek);
		nextWeekText = (TextView) findViewById(R.id.tv_nextweek);
		backText = (TextView) findViewById(R.id.title_back);

		thisWeekText.setOnClickListener(this);
		nextWeekText.setOnClickListener(this);
		backText.setOnClickListener(this);

		weekSelector = (TextView) findViewById(R.id.tv_week_selector);

		viewPager = (ViewPager) findViewById(R.id.vPager);

		// Each list gets its own inflated header, since one view instance cannot be added to two
		// lists.
		View headView = View.inflate(this, R.layout.list_head_viewfor_xy, null);

		// 本周海报列表信息
		thisWeekView = LayoutInflater.from(this).inflate(
				R.layout.pull_to_refresh_list_view, null);
		thisWeekList = (PullToRefreshListView) thisWeekView
				.findViewById(R.id.business_information_lv);
		((TextView) thisWeekView.findViewById(R.id.tv_none_text))
				.setText("本周暂时没有招商会信息");
		thisWeekEmptyView = (LinearLayout) thisWeekView
				.findViewById(R.id.invest_none_list);

		// 下周海报列表信息
		nextWeekView = LayoutInflater.from(this).inflate(
				R.layout.pull_to_refresh_list_view, null);
		nextWeekList = (PullToRefreshListView) nextWeekView
				.findViewById(R.id.business_information_lv);
		((TextView) nextWeekView.findViewById(R.id.tv_none_text))
				.setText("下周暂时没有招商会信息");
		nextWeekEmptyView = (LinearLayout) nextWeekView
				.findViewById(R.id.invest_none_list);

		thisWeekList.setShowIndicator(true);
		nextWeekList.setShowIndicator(true);
		pageViews.add(thisWeekView);
		pageViews.add(nextWeekView);

		// Only loadMoreLayout and loadMoreText are toggled afterwards: the layout is shown while a
		// page is loading, and the text is shown otherwise.
		loadMoreView = LayoutInflater.from(this).inflate(
				R.layout.loadmore_layout_new, null);
		loadMoreLayout = (LinearLayout) loadMoreView
				.findViewById(R.id.llyt_loading);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.txt_more);

		thisWeekListView = (ListView) thisWeekList.getRefreshableView();
		nextWeekListView = (ListView) nextWeekList.getRefreshableView();

		// The header takes position 0, which is why item clicks require arg2 > 0 and read index
		// arg2 - 1.
		thisWeekListView.addHeaderView(headView);
		nextWeekListView.addHeaderView(View.inflate(this, R.layout.list_head_viewfor_xy, null));

		thisWeekList.setShowIndicator(true);
	}

	/**
	 * @description 事件绑定
	 */
	private void bindListeners(final HttpUtils httpUtils) {
		nextWeekList.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void a() {
				// Reloads next week from offset 0 as a first request, replacing the list rather
				// than appending to it.
				loadNextWeek(httpUtils, 0, true);

			}
		});

		thisWeekList.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void a() {
				loadThisWeek(httpUtils, 0, true);
			}
		});

		nextWeekListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is the header; position n opens nextWeekInfos entry n-1.
				if (arg2 > 0) {
					Intent intent = new Intent(InvestInspectActivityNew.this,
							InvestMeetingInfoActivity.class);
					intent.putExtra("invest_id",
							nextWeekInfos.get(arg2 - 1).getBusiness_id());
					startActivity(intent);
				}
			}

		});

		thisWeekListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (arg2 > 0) {
					Intent intent = new Intent(InvestInspectActivityNew.this,
							InvestMeetingInfoActivity.class);

					intent.putExtra("invest_id",
							thisWeekInfos.get(arg2 - 1).getBusiness_id());
					startActivity(intent);
				}

			}
		});
		nextWeekList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// A count of 1 means only the header row is present, so there is nothing to page
				// past.
				if (totalItemCount <= 1) {
					return;
				}

				// onScroll fires repeatedly while the last row stays visible, so the shared
				// loading flag and the refresh check keep only one page request in flight.
				boolean loadMore = view.getLastVisiblePosition() == view
						.getCount() - 1;

				if (loadMore) {
					if (!loading && !nextWeekList.isRefreshing()) {
						loadNextWeek(httpUtils, nextWeekOffset, false);
					}
				}
			}

		});

		thisWeekList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				if (totalItemCount <= 1) {
					return;
				}

				boolean loadMore = view.getLastVisiblePosition() == view
						.getCount() - 1;

				// Same paging rule as for next week, using thisWeekOffset as the starting offset.
				if (loadMore) {
					if (!loading && !thisWeekList.isRefreshing()) {
						loadThisWeek(httpUtils, thisWeekOffset, false);
					}
				}
			}

		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back: // 返回键
			finish();
			break;
		case R.id.tv_thisweek:// 本周开会
			// Changing the page here also reaches PageChangeListener.onPageSelected, which is
			// where next week's first load is triggered.
			viewPager.setCurrentItem(0);
			selectTab(0);
			break;
		case R.id.tv_nextweek:// 下周开会
			viewPager.setCurrentItem(1);
			selectTab(1);
			break;
		}
	}

	final void loadNextWeek(HttpUtils httpUtils, int page,
			final boolean isFirstRequestData) {
		// A refresh only updates the pull label; a load-more sets the shared loading flag and
		// swaps the text for the spinner layout.
		if (isFirstRequestData) {// 如果是下拉刷新
			nextWeekList.showRestingLabel();
		} else {
			loading = true;
			loadMoreText.setVisibility(View.GONE);
			loadMoreLayout.setVisibility(View.VISIBLE);
		}
		RequestParams requestParams = new RequestParams();
		// Callers pass either 0 or the week's running item count, so this value is an item offset
		// rather than a page number.
		requestParams.a("offset", String.valueOf(page));
		requestParams.a("limit", "10");
		requestParams.a("group", "start_time");
		requestParams.a("columns", "ASC");
		requestParams.a("week_type", "1");

		httpUtils.send(HttpMethod.POST, Constants.managerBaseUrl + ApiUrls.investInspectUrl,
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// Refresh state is always ended; for a load-more the flag is also cleared
						// so a later scroll can retry the same offset.
						nextWeekList.onRefreshComplete();
						if (!isFirstRequestData) {
							loadMoreText.setVisibility(View.VISIBLE);
							loadMoreLayout.setVisibility(View.GONE);
							loading = false;
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The body is parsed with Gson into InvestInspectNewResponse on every
						// success, whatever kind of request produced it.
						String jsonStr = responseInfo.result.toString();
						Gson gson = new Gson();
						if (isFirstRequestData) {
							nextWeekList.onRefreshComplete();
						}
						List<InvestInspectNewBean> infolist = null;
						InvestInspectNewResponse tempRes = gson.fromJson(
								jsonStr, InvestInspectNewResponse.class);
						// A null infoList on refresh keeps the previous items and offset, and the
						// empty-state check still uses nextWeekInfos.
						if (isFirstRequestData) {
							if (tempRes.getInfoList() != null) {
								nextWeekInfos.clear();
								nextWeekInfos.addAll(tempRes.getInfoList());
								nextWeekAdapter = new InvestInspectAdapter(
										InvestInspectActivityNew.this,
										tempRes.getInfoList());
								nextWeekListView.setAdapter(nextWeekAdapter);
								nextWeekOffset = tempRes.getInfoList().size();
							}
							setListVisible(2, !nextWeekInfos.isEmpty());

						} else {
							nextWeekList.onRefreshComplete();
							loadMoreText.setVisibility(View.VISIBLE);
							loadMoreLayout.setVisibility(View.GONE);
							loading = false;
							// A page is appended only when the adapter already has rows; otherwise
							// the page is dropped, though the loading flag is still cleared.
							if (nextWeekAdapter != null && nextWeekAdapter.getCount() > 0) {
								if (tempRes.getInfoList() != null) {
									nextWeekOffset += tempRes.getInfoList()
											.size();
									nextWeekInfos.addAll(tempRes.getInfoList());
									infolist = tempRes.getInfoList();
									nextWeekAdapter.addItems(infolist);
								}
							}
						}

						// Uses data_count when present; otherwise it uses the size of the page
						// just appended. A refresh leaves infolist null, so it gives 0, and an
						// appended page of 7 gives 7.
						Integer tempCount = tempRes.getData_count();
						nextWeekDataCount = tempCount == null ? (infolist == null ? 0
								: infolist.size()) : tempCount;
						UserPrefs.setInspectDataCount(InvestInspectActivityNew.this,
								nextWeekDataCount);

					}
				});
	}

	/**
	 * Mirrors loadNextWeek with week_type "0", the this-week fields, and empty-state slot 1.
	 */
	final void loadThisWeek(HttpUtils httpUtils, int page,
			final boolean isFirstRequestData) {
		if (isFirstRequestData) {
			thisWeekList.showRestingLabel();
		} else {
			loading = true;
			loadMoreText.setVisibility(View.GONE);
			loadMoreLayout.setVisibility(View.VISIBLE);
		}
		RequestParams requestParams = new RequestParams();
		requestParams.a("offset", String.valueOf(page));
		requestParams.a("limit", "10");
		requestParams.a("group", "start_time");
		requestParams.a("columns", "ASC");
		requestParams.a("week_type", "0");

		httpUtils.send(HttpMethod.POST, Constants.managerBaseUrl + ApiUrls.investInspectUrl,
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						thisWeekList.onRefreshComplete();
						if (!isFirstRequestData) {
							loadMoreText.setVisibility(View.VISIBLE);
							loadMoreLayout.setVisibility(View.GONE);
							loading = false;
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonStr = responseInfo.result.toString();
						Gson gson = new Gson();
						if (isFirstRequestData) {
							thisWeekList.onRefreshComplete();
						}
						List<InvestInspectNewBean> infolist = null;
						InvestInspectNewResponse tempRes = gson.fromJson(
								jsonStr, InvestInspectNewResponse.class);
						if (isFirstRequestData) {
							if (tempRes.getInfoList() != null) {
								thisWeekInfos.clear();
								thisWeekInfos.addAll(tempRes.getInfoList());
								thisWeekAdapter = new InvestInspectAdapter(
										InvestInspectActivityNew.this,
										tempRes.getInfoList());
								thisWeekListView.setAdapter(thisWeekAdapter);
								thisWeekOffset = tempRes.getInfoList().size();
							}
							// Slot 1 is this week's page in setListVisible.
							setListVisible(1, !thisWeekInfos.isEmpty());

						} else {
							thisWeekList.onRefreshComplete();
							loadMoreText.setVisibility(View.VISIBLE);
							loadMoreLayout.setVisibility(View.GONE);
							loading = false;
							// As for next week, pages reach the list only after a refresh has
							// produced a non-empty adapter.
							if (thisWeekAdapter != null && thisWeekAdapter.getCount() > 0) {
								if (tempRes.getInfoList() != null) {
									thisWeekOffset += tempRes.getInfoList()
											.size();
									thisWeekInfos.addAll(tempRes.getInfoList());
									infolist = tempRes.getInfoList();
									thisWeekAdapter.addItems(infolist);
								}
							}
						}

						Integer tempCount = tempRes.getData_count();
						thisWeekDataCount = tempCount == null ? (infolist == null ? 0
								: infolist.size()) : tempCount;
						UserPrefs.setInspectDataCount(InvestInspectActivityNew.this,
								thisWeekDataCount);

					}
				});
	}

	/**
	 * 是实现ViewPager滑动效果的类(<b>无图片滚动</b>)
	 * 
	 */
	private class WeekPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Always two pages, because resetPosition adds exactly two views to pageViews.
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Pages are keyed by identity, since instantiateItem returns the page view itself as
			// the key.
			return view == obj;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeViewAt(position);
		}

		@Override
		public Object instantiateItem(View view, int position) {
			// Only indexes 0 and 1 are attached to the pager, matching the two entries in
			// pageViews.
			if (position < 2) {
				((ViewPager) view).addView(pageViews.get(position));
			}
			return pageViews.get(position);
		}
	}

	private void moveTabIndicator(int index) {

		// Slides by whole tab widths from the old index to the new one; for example, with a
		// 360-pixel selector, moving from 0 to 1 animates from 0 to 360.
		TranslateAnimation animation = new TranslateAnimation(
				currentWeekIndex * weekSelector.getWidth(), index
						* weekSelector.getWidth(), 0, 0);
		animation.setDuration(300l);
		// Keeps the indicator at the end position, and updating currentWeekIndex afterwards makes
		// the next animation start where this one ended.
		animation.setFillAfter(true);
		weekSelector.startAnimation(animation);

		currentWeekIndex = index;
	}

	/**
	 * 顶部选项卡点击时，选项的选中状态更新
	 * 
	 * @param index
	 *            选中的tab index
	 */
	private void selectTab(int index) {
		moveTabIndicator(index);
		// Indexes other than 0 and 1 only move the indicator and leave both label colours
		// unchanged.
		if (index == 0) {
			thisWeekText.setTextColor(getResources().getColor(R.color.red));
			nextWeekText.setTextColor(getResources().getColor(R.color.black));
		} else if (index == 1) {
			thisWeekText.setTextColor(getResources().getColor(R.color.black));
			nextWeekText.setTextColor(getResources().getColor(R.color.red));
		}
	}

	/**
	 * @description ViewPager页面切换监听器
	 * 
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			switch (arg0) {
			// 本周招商会
			case 0:
				viewPager.setCurrentItem(0);
				selectTab(0);
				break;
			// 下周招商会
			case 1:
				// Next week is fetched only when its page is first shown, whether it was reached
				// by a swipe or a tab click.
				if (firstLoadNextWeek) {
					loadNextWeek(httpUtils, 0, true);
					firstLoadNextWeek = false;
				}
				viewPager.setCurrentItem(1);
				selectTab(1);
				break;
			}
		}

		@Override
		public void onPageScrolled(int argo, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	private void setListVisible(int week, boolean hasItems) {
		// Week 1 is this week and week 2 is next week; any other value changes nothing, and the
		// empty layout and the list are always set to opposite visibility.
		if (week == 1) {
			thisWeekEmptyView.setVisibility(hasItems ? View.GONE
					: View.VISIBLE);
			thisWeekList.setVisibility(hasItems ? View.VISIBLE : View.GONE);
		} else if (week == 2) {
			nextWeekEmptyView.setVisibility(hasItems ? View.GONE
					: View.VISIBLE);
			nextWeekList.setVisibility(hasItems ? View.VISIBLE : View.GONE);
		}
	}
}
