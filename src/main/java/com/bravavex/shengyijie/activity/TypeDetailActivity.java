/*
 * Lists projects filtered by up to four ids: classify, second classify, money and type. The list
 * is fetched by POST with an offset for paging, and the user can change the filters through three
 * tabbed FilterPanels. onCreate decides which id the launching intent's "id" fills by reading
 * one-shot preference flags, clears those flags, then loads page one. Choosing a filter item,
 * touching the overlay or pulling to refresh all go through exitApp, which rebuilds the parameters
 * at offset 0 and reloads. Scrolling to the last row asks for the next page at an offset equal to
 * the rows held. fetchPage replaces projectTypes for page one and appends for later pages, and the
 * adapter wraps that same list.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.TypeDetailAdapter;
import business.street.project.libpull.PullToRefreshBase;
import business.street.project.libpull.PullToRefreshBase.OnLastItemVisibleListener;
import business.street.project.libpull.PullToRefreshBase.OnRefreshListener;
import business.street.project.libpull.PullToRefreshListView;
import business.street.project.widget.FilterPanel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.config.ApiUrls;
import com.bravavex.shengyijie.util.ImageCacheUtil;
import com.bravavex.shengyijie.util.PreferenceUtil;
import com.bravavex.shengyijie.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TypeDetailActivity extends BaseActivity {

	public static int TAB_ONE = 1;
	public static int TAB_TWO = 2;

	/**
	 * Rows shown by the list. The adapter is built on this very list, so it is cleared and
	 * refilled in place and never reassigned, and item clicks index into it.
	 */
	ArrayList<ProjectType> projectTypes = new ArrayList<ProjectType>();

	@ViewInject(R.id.tv_business)
	TextView businessText;
	@ViewInject(R.id.well_konwn_wine_tab_one_tv)
	TextView oneTabText;
	@ViewInject(R.id.well_konwn_wine_tab_two_tv)
	TextView twoTabText;
	@ViewInject(R.id.well_konwn_wine_tab_three_tv)
	TextView threeTabText;

	@ViewInject(R.id.type_detail_none)
	LinearLayout noneLayout;

	@ViewInject(R.id.type_detail_lv)
	PullToRefreshListView listView;

	/**
	 * The intent's "name" extra; it is shown on a tab and in the title, and preselected in the
	 * filter panels.
	 */
	private String pageName;

	/**
	 * Filter ids sent as classifyid, secondClassifyid, moneyid and typeid. An empty string leaves
	 * that parameter out of the request, so "" means no filter on it.
	 */
	String classifyId = "";
	String secondClassifyId = "";
	String moneyId = "";
	String typeId = "";

	private HttpUtils httpUtils;
	private com.lidroid.xutils.a_2 imageCache;

	/**
	 * On a successful result this callback replaces the rows only when the payload has at least
	 * one item, so an empty payload keeps the old rows. unusedCount then becomes the total held,
	 * and while pageIndex is below 2 the list selects row 1. Failure only restores the pull label
	 * and ends the refresh.
	 */
	private BaseActivity.ResponseCallback<HttpRes> requestCallback = new BaseActivity.ResponseCallback<HttpRes>(this) {
		@Override
		protected void onResponse(ResponseInfo<HttpRes> arg0) {
			listView.showPullingLabel();
			unusedFlag = arg0.result.isSuccess();
			if (unusedFlag) {
				List<ProjectType> responseItems = arg0.result.getPayload(new TypeReference<List<ProjectType>>() {
				});
				if (responseItems != null && responseItems.size() > 0) {
					projectTypes.clear();
					projectTypes.addAll(responseItems);
				}
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}
				unusedCount = projectTypes.size();
				if (pageIndex < 2) {
					innerListView.setSelection(1);
				}
			}
		}

		@Override
		protected void onFailure(HttpException arg0, String arg1) {
			listView.showPullingLabel();
			listView.completeRefresh();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before ViewUtils.inject, which fills the @ViewInject fields
		// from this layout.
		setContentView(R.layout.type_detail);
		
		// Initialized before the getBoolean calls below read the flags.
		PreferenceUtil.init(this);
		ViewUtils.inject(this);
		swipeExitEnabled = true;
		pageName = getIntent().getStringExtra("name");
		listView.setShowIndicator(true);
		filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
		showLayout = (LinearLayout) findViewById(R.id.show_layout);

		categoryFilter = new FilterPanel(this);
		subCategoryFilter = new FilterPanel(this);
		typeFilter = new FilterPanel(this);

		categoryItems = new ArrayList<Map<String, String>>();
		subCategoryItems = new ArrayList<Map<String, String>>();
		typeItems = new ArrayList<Map<String, String>>();

		// Each flag is set by the launching screen to say which filter the "id" extra belongs to.
		// It is reset to false here so a later launch does not reuse it. For example,
		// TypeMoreActivity sets noSmallOrPingPai with id 6, giving classifyId "6"; id 111 leaves
		// the filter empty, so classifyid is not sent.
		if (PreferenceUtil.getBoolean("noSmallOrPingPai", false)) {
			if (getIntent().getIntExtra("id", 0) == 111) {
				classifyId = "";
			} else {
				classifyId = getIntent().getIntExtra("id", 0) + "";
			}
			PreferenceUtil.putBoolean("noSmallOrPingPai", false);
			oneTabText.setText(pageName);
			businessText.setText(pageName);
		}

		if (PreferenceUtil.getBoolean("isSmallOrPingPai", false)) {
			if (getIntent().getIntExtra("id", 0) == 111) {
				moneyId = "";
			} else {
				moneyId = getIntent().getIntExtra("id", 0) + "";
			}
			PreferenceUtil.putBoolean("isSmallOrPingPai", false);
			twoTabText.setText(pageName);
			businessText.setText("全部分类");
		}

		// Unlike the other branches there is no 111 check: the id is always used as text, and a
		// missing extra gives "0".
		if (PreferenceUtil.getBoolean("isFromMoreType", false)) {
			secondClassifyId = getIntent().getIntExtra("id", 0) + "";
			PreferenceUtil.putBoolean("isFromMoreType", false);
		}
		
		if (PreferenceUtil.getBoolean("isTypeOrPingPai", false)) {
			if (getIntent().getIntExtra("id", 0) == 111) {
				typeId = "";
			} else {
				typeId = getIntent().getIntExtra("id", 0) + "";
			}
			threeTabText.setText(pageName);
			PreferenceUtil.putBoolean("isTypeOrPingPai", false);
			businessText.setText("全部分类");
		}

		// Touching the dimmed overlay closes it, drops the panel and reloads page one with the
		// current filters. Returning true consumes the touch so it does not reach the views
		// beneath.
		filterLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				filterLayout.setVisibility(View.GONE);
				showLayout.removeAllViews();
				exitApp();
				return true;
			}
		});

		innerListView = (ListView) listView.getRefreshableView();

		// The footer holds the loading spinner and the "more" text used by paging. It is added
		// here, before fetchPage first sets an adapter.
		footerView = LayoutInflater.from(this).inflate(R.layout.loadmore_layout_new, null);
		loadingLayout = (LinearLayout) footerView.findViewById(R.id.llyt_loading);
		moreText = (TextView) footerView.findViewById(R.id.txt_more);
		innerListView.addFooterView(footerView);

		imageCache = ImageCacheUtil.create(this);
		// HttpUtils with a 5000 ms timeout; fetchPage sends its requests through it.
		httpUtils = new HttpUtils(5000);

		// Offset "0" asks for the first page, and fetchPage type 1 then replaces any rows.
		requestParams = buildParams(classifyId, secondClassifyId, moneyId, typeId, "0");

		if (!listView.completeRefresh()) {
			listView.showRestingLabel();
		}
		fetchPage(requestParams, 1);

		bindListeners();
		// Binds the three panels to their item lists, which are still empty at this point.
		resetPosition();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("分类");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.a("分类");
	}

	ListView innerListView;

	RequestParams requestParams;

	/**
	 * Size of the last page fetchPage received; requestCallback sets it to the total instead. A
	 * value of 0 stops onLastItemVisible from asking for more.
	 */
	int unusedCount;

	int pageIndex;

	ArrayList<Map<String, String>> categoryItems;
	ArrayList<Map<String, String>> subCategoryItems;
	ArrayList<Map<String, String>> typeItems;

	boolean unusedFlag;

	/**
	 * loadingLayout's visibility doubles as the in-flight marker. onLastItemVisible shows it
	 * before a page request and skips while it is visible; fetchPage hides it on a successful
	 * later page or on failure.
	 */
	View footerView;
	TextView moreText;
	LinearLayout loadingLayout;
	private LinearLayout showLayout;

	TypeDetailAdapter listAdapter;

	/**
	 * Overlay shown when a tab is tapped; showLayout inside it holds the one panel view currently
	 * shown.
	 */
	LinearLayout filterLayout;

	private FilterPanel categoryFilter;
	private FilterPanel subCategoryFilter;
	private FilterPanel typeFilter;

	public void resetPosition() {
		setupSubCategoryFilter();
		setupCategoryFilter();
		setupTypeFilter();
	}

	/**
	 * Greys all three tabs, rebuilds the parameters from the four current ids at offset 0 and
	 * reloads page one, replacing the rows. Filter choices, overlay touches and pull-to-refresh
	 * all end here.
	 */
	final void exitApp() {
		highlightTab(4);
		requestParams = buildParams(classifyId, secondClassifyId, moneyId, typeId, "0");
		if (!listView.completeRefresh()) {
			listView.showRestingLabel();
		}
		fetchPage(requestParams, 1);
	}

	private void setupSubCategoryFilter() {
		if (StringUtil.isNotEmpty(pageName)) {
			subCategoryFilter.setSelectedName(pageName);
		}
		subCategoryFilter.setItems(subCategoryItems);
		// Calls exitApp first and colors tab two red after it, since exitApp greys every tab;
		// reversing the order would leave the tab grey.
		subCategoryFilter.setListener(new FilterPanel.SubCategoryClickListener() {
			@Override
			public void onSubCategoryClick(int position, String secondClassifyid, String title) {
				secondClassifyId = secondClassifyid;
				exitApp();
				twoTabText.setTextColor(getResources().getColor(R.color.red));
				twoTabText.setText(title);
				businessText.setText(title);
			}
		});
	}

	private void setupCategoryFilter() {
		categoryFilter.setSelectedName(pageName);
		categoryFilter.setItems(categoryItems);
		categoryFilter.setListener(new FilterPanel.CategoryClickListener() {
			@Override
			public void onCategoryClick(int position, final List<Map<String, String>> subCategories, String classifyid, String title) {
				// Swaps the second panel's items for the chosen category's sub-categories before
				// reloading. Tab one is not recolored after exitApp, so it stays grey.
				subCategoryItems = (ArrayList<Map<String, String>>) subCategories;
				subCategoryFilter.setItems(subCategoryItems);
				categoryFilter.setSelectedName(title);

				classifyId = classifyid;
				exitApp();
				oneTabText.setText(title);
				businessText.setText(title);
			}
		});
	}

	private void setupTypeFilter() {
		if (StringUtil.isNotEmpty(pageName)) {
			typeFilter.setSelectedName(pageName);
		}
		typeFilter.setItems(typeItems);
		// As with the sub-category panel, the red color is applied after exitApp greys the tabs;
		// the title falls back to the all-categories text.
		typeFilter.setListener(new FilterPanel.TypeClickListener() {
			@Override
			public void onTypeClick(int position, String typeid, String title) {
				typeId = typeid;
				exitApp();
				threeTabText.setTextColor(getResources().getColor(R.color.red));
				threeTabText.setText(title);
				businessText.setText("全部分类");
			}
		});
	}

	private void bindListeners() {
		innerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The footer row sits at index projectTypes.size(), so this check makes tapping it
				// a no-op.
				if (position >= projectTypes.size()) {
					return;
				}
				Intent intent = new Intent(TypeDetailActivity.this, ProjectInfoActivity.class);
				// The pull list puts no row above the data, so position 0 maps to
				// projectTypes.get(0).
				intent.putExtra("projectid", projectTypes.get(position).getPro_id());
				startActivity(intent);
			}
		});
		// Updates the pull header's labels and time, then reloads page one through exitApp.
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!listView.completeRefresh()) {
					listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载...");
					listView.getLoadingLayoutProxy().setReleaseLabel("到底了");
					listView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(TypeDetailActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL));
				}
				exitApp();
			}
		});
		listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Not while a page is loading (its spinner shows), so no page is asked for twice.
				if (!listView.completeRefresh() && loadingLayout.getVisibility() != View.VISIBLE) {
					// The offset is the count of rows held: after 10 rows, the request carries
					// offset "10". After an empty page (count 0) nothing is sent.
					int offset = projectTypes.size();
					String offValue = "";
					if (unusedCount == 0) {
						// 8 and 0 are the values of View.GONE and View.VISIBLE.
						loadingLayout.setVisibility(8);
						moreText.setVisibility(0);
						return;
					}
					offValue = String.valueOf(offset);
					// Showing the spinner marks the request in flight so the guard above blocks a
					// repeat. Page type 2 makes fetchPage append the rows.
					loadingLayout.setVisibility(0);
					moreText.setVisibility(8);
					requestParams = buildParams(classifyId, secondClassifyId, moneyId, typeId, offValue);
					fetchPage(requestParams, 2);

				}
			}
		});
	}

	// Empty values are left out of the request.
	final RequestParams buildParams(String classifyId, String secondClassifyId, String moneyId, String typeId, String offset) {
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(classifyId)) {
			params.a("classifyid", classifyId);
		}
		if (!TextUtils.isEmpty(secondClassifyId)) {
			params.a("secondClassifyid", secondClassifyId);
		}
		if (!TextUtils.isEmpty(moneyId)) {
			params.a("moneyid", moneyId);
		}
		if (!TextUtils.isEmpty(typeId)) {
			params.a("typeid", typeId);
		}
		if (!TextUtils.isEmpty(offset)) {
			params.a("offset", offset);
		}
		return params;
	}

	/**
	 * Posts params to Constants.managerBaseUrl plus the type-detail path and parses the body as
	 * HttpRes. Type 1 is a first page: rows are replaced and either the list or the empty layout
	 * is shown. Type 2 is a later page: rows are appended and the footer is updated. A response
	 * whose isSuccess is false changes nothing.
	 */
	private void fetchPage(RequestParams params, final int type) {
		httpUtils.send(HttpMethod.POST, Constants.managerBaseUrl + ApiUrls.TYPE_DETAIL_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				HttpRes httpRes = JSON.parseObject(responseInfo.result, HttpRes.class);
				unusedFlag = httpRes.isSuccess();
				if (unusedFlag) {
					List<ProjectType> responseItems = httpRes.getPayload(new TypeReference<List<ProjectType>>() {
					});
					// An empty or null payload leaves projectTypes untouched even for type 1; only
					// the views below switch to the empty layout.
					if (responseItems != null && responseItems.size() > 0) {
						if (type == 1) {
							projectTypes.clear();
						}
						projectTypes.addAll(responseItems);
					}
					// For example, a page of 10 rows sets 10 and paging goes on; an empty page
					// sets 0 and stops it.
					unusedCount = responseItems == null ? 0 : responseItems.size();
					// The adapter is created on the first successful response and wraps
					// projectTypes, so later responses only notify it.
					if (listAdapter == null) {
						listAdapter = new TypeDetailAdapter(TypeDetailActivity.this, projectTypes);
						innerListView.setAdapter(listAdapter);
					} else {
						listAdapter.notifyDataSetChanged();
					}
					// A first page also closes the filter overlay. It then shows the list scrolled
					// to the top, or the empty layout when no rows came back.
					if (type == 1) {
						if (unusedCount > 0) {
							innerListView.setSelection(0);
							filterLayout.setVisibility(View.GONE);
							showLayout.removeAllViews();
							listView.setVisibility(View.VISIBLE);
							noneLayout.setVisibility(View.GONE);
						} else {
							filterLayout.setVisibility(View.GONE);
							showLayout.removeAllViews();
							listView.setVisibility(View.GONE);
							noneLayout.setVisibility(View.VISIBLE);
						}
					}
					// Both branches hide the spinner and show the footer text; only an empty page
					// changes that text to the no-more message.
					if (type == 2) {
						if (unusedCount > 0) {
							loadingLayout.setVisibility(8);
							moreText.setVisibility(0);
						} else {
							loadingLayout.setVisibility(View.GONE);
							moreText.setVisibility(View.VISIBLE);
							moreText.setText("没有更多");
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The spinner is hidden so the next last-item event may retry the same offset.
				loadingLayout.setVisibility(View.GONE);
				moreText.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Cases 1 to 3 color one tab red without touching the others; 4 and any other value grey all
	 * three.
	 */
	private void highlightTab(int tabId) {
		switch (tabId) {
		case 1:
			oneTabText.setTextColor(getResources().getColor(R.color.red));
			break;
		case 2:
			twoTabText.setTextColor(getResources().getColor(R.color.red));
			break;
		case 3:
			threeTabText.setTextColor(getResources().getColor(R.color.red));
			break;
		case 4:
			oneTabText.setTextColor(getResources().getColor(R.color.filter_no_select));
			twoTabText.setTextColor(getResources().getColor(R.color.filter_no_select));
			threeTabText.setTextColor(getResources().getColor(R.color.filter_no_select));
			break;
		default:
			oneTabText.setTextColor(getResources().getColor(R.color.filter_no_select));
			twoTabText.setTextColor(getResources().getColor(R.color.filter_no_select));
			threeTabText.setTextColor(getResources().getColor(R.color.filter_no_select));
			break;
		}
	}

	@OnClick(R.id.well_konwn_wine_tab_one_tv)
	public void well_konwn_wine_tab_one_rlOnClick(View v) {
		highlightTab(1);
		filterLayout.setVisibility(View.VISIBLE);
		showLayout.removeAllViews();
		// The panel view is removed first because a View can have only one parent, and adding one
		// that is already attached throws IllegalStateException.
		showLayout.addView(categoryFilter.getView());
	}

	@OnClick(R.id.well_konwn_wine_tab_two_tv)
	public void well_konwn_wine_tab_two_rlOnClick(View v) {
		highlightTab(2);
		filterLayout.setVisibility(View.VISIBLE);
		showLayout.removeAllViews();
		showLayout.addView(subCategoryFilter.getView());
	}

	@OnClick(R.id.well_konwn_wine_tab_three_tv)
	public void well_konwn_wine_tab_three_rlOnClick(View v) {
		highlightTab(3);
		filterLayout.setVisibility(View.VISIBLE);
		showLayout.removeAllViews();
		showLayout.addView(typeFilter.getView());
	}

	@OnClick(R.id.title_back)
	public void backOnClick(View v) {
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/** requestCallback's request: the first page of the projects the four filters name. */
	@Override
	protected String getUrl(ResponseCallback<?> callback) {
		// Only the path; fetchPage prefixes Constants.managerBaseUrl itself.
		return ApiUrls.TYPE_DETAIL_URL;
	}

	/**
	 * Same filter rules as buildParams, but the offset is always "0".
	 */
	@Override
	protected void addParams(ResponseCallback<?> callback, RequestParams params) {
		if (!TextUtils.isEmpty(classifyId)) {
			params.a("classifyid", classifyId);
		}
		if (!TextUtils.isEmpty(secondClassifyId)) {
			params.a("secondClassifyid", secondClassifyId);
		}
		if (!TextUtils.isEmpty(moneyId)) {
			params.a("moneyid", moneyId);
		}
		if (!TextUtils.isEmpty(typeId)) {
			params.a("typeid", typeId);
		}
		params.a("offset", "0");
	}
}
