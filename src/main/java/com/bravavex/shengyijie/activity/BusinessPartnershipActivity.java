/*
 * Lists business partnerships in a pull-to-refresh list, filtered by three tabs (province,
 * industry, experience) and loaded page by page. onCreate reads the three string arrays,
 * resetPosition binds views and listeners and starts the first load, and exitApp then gives each
 * FilterPanel its array and select listener. Choosing an item stores position + 1 in the matching
 * selected field, shows its name on the tab and calls loadPartnerships, which resets loadedCount
 * to 0. PartnershipListCallback posts the filters with loadedCount as the offset, and
 * showPartnerships replaces the list on a first page or appends otherwise. isLoading, loadedCount
 * and totalCount are shared with the load-more listener so that one request runs at a time and
 * paging stops once every row is held.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.libpull.PullToRefreshBase;
import business.street.project.libpull.PullToRefreshListView;
import business.street.project.adapter.PartnershipAdapter;
import business.street.project.widget.FilterPanel;

import com.bravavex.shengyijie.R;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.PartnerShipListBean;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生意合伙;
 * 
 */
public class BusinessPartnershipActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	TextView nationwideTab, industryTab, experienceTab;
	private FilterPanel provinceFilter, industryFilter, experienceFilter;
	/**
	 * Labels for the three filter panels; a chosen index plus one is what the server receives.
	 */
	String[] provinces, industries, experiences;
	private LinearLayout filterContainer, emptyLayout;
	LinearLayout filterLayout;
	private View loadingView;
	View loadMoreView;
	PullToRefreshListView refreshList;
	/**
	 * Set in onPreExecute and cleared in onPostExecute; while true, loadPartnerships and load-more
	 * start nothing.
	 */
	boolean isLoading = false;
	/**
	 * totalCount is the server's "count"; loadedCount is both the rows held and the next offset; a
	 * selected value of 0 means no filter on that field.
	 */
	int totalCount, loadedCount = 0, selectedProvince = 0, selectedIndustry = 0, selectedExperience = 0;
	private ListView listView;
	private TextView loadMoreText;
	ArrayList<PartnerShipListBean> partnerships;
	/**
	 * 适配器;
	 */
	private PartnershipAdapter partnershipAdapter;
	/**
	 * 回调;
	 */
	TaskCallback<HttpRes> listCallback = new PartnershipListCallback(this, this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		provinces = getResources().getStringArray(R.array.province_array);
		industries = getResources().getStringArray(R.array.industry_array);
		experiences = getResources().getStringArray(R.array.experience_array);
		setContentView(R.layout.type_detail);
		// Hidden again by the list callback, or by loadPartnerships when offline.
		showProgress();
		resetPosition();
		// Must follow resetPosition, which creates the FilterPanels this fills.
		exitApp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("生意合伙首页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("生意合伙首页");
	}

	public void resetPosition() {
		// Panels are created here but get their items and listeners in exitApp.
		provinceFilter = new FilterPanel(this);
		industryFilter = new FilterPanel(this);
		experienceFilter = new FilterPanel(this);
		emptyLayout = (LinearLayout) findViewById(R.id.type_detail_none);
		titleView = (TextView) findViewById(R.id.tv_business);
		titleView.setText("生意合伙");
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.well_konwn_wine_tab_one_rl).setOnClickListener(this);

		findViewById(R.id.well_konwn_wine_tab_two_rl).setOnClickListener(this);

		findViewById(R.id.well_konwn_wine_tab_three_rl).setOnClickListener(this);

		nationwideTab = (TextView) findViewById(R.id.well_konwn_wine_tab_one_tv);
		nationwideTab.setText("全国");
		industryTab = (TextView) findViewById(R.id.well_konwn_wine_tab_two_tv);
		industryTab.setText("行业");
		experienceTab = (TextView) findViewById(R.id.well_konwn_wine_tab_three_tv);
		experienceTab.setText("经验");
		refreshList = (PullToRefreshListView) findViewById(R.id.type_detail_lv);
		refreshList.setBackgroundColor(getResources().getColor(R.color.white));
		filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
		filterContainer = (LinearLayout) findViewById(R.id.show_layout);
		// The load-more footer is inflated once and added only while more rows remain on the
		// server.
		loadMoreView = LayoutInflater.from(this).inflate(R.layout.loadmore_layout, null);
		loadingView = loadMoreView.findViewById(R.id.llyt_loading);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.txt_more);
		listView = (ListView) refreshList.getRefreshableView();
		filterLayout.setOnTouchListener(new FilterTouchListener(this));
		refreshList.setOnRefreshListener(new PartnershipRefreshListener(this));
		refreshList.setOnLastItemVisibleListener(new PartnershipLoadMoreListener(this));
		listView.setOnItemClickListener(new PartnershipItemClickListener(this));
		// Starts the first page with every filter at 0.
		loadPartnerships();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.well_konwn_wine_tab_one_rl:
			// Each tab highlights itself and swaps its own panel into filterContainer;
			// removeAllViews first keeps a single panel shown.
			highlightTab(1);
			filterLayout.setVisibility(View.VISIBLE);
			filterContainer.removeAllViews();
			filterContainer.addView(provinceFilter.getView());
			break;
		case R.id.well_konwn_wine_tab_two_rl:
			highlightTab(2);
			filterLayout.setVisibility(View.VISIBLE);
			filterContainer.removeAllViews();
			filterContainer.addView(industryFilter.getView());
			break;
		case R.id.well_konwn_wine_tab_three_rl:
			highlightTab(3);
			filterLayout.setVisibility(View.VISIBLE);
			filterContainer.removeAllViews();
			filterContainer.addView(experienceFilter.getView());
			break;
		default:
			break;
		}
	}

	public void exitApp() {
		setupProvinceFilter();
		setupIndustryFilter();
		setupExperienceFilter();
	}

	private void setupProvinceFilter() {
		provinceFilter.setItems(provinces);
		provinceFilter.setOnItemSelectListener(new ProvinceSelectListener(this));
	}

	private void setupIndustryFilter() {
		industryFilter.setItems(industries);
		industryFilter.setOnItemSelectListener(new IndustrySelectListener(this));
	}

	private void setupExperienceFilter() {
		experienceFilter.setItems(experiences);
		experienceFilter.setOnItemSelectListener(new ExperienceSelectListener(this));
	}

	/**
	 * 1-3 highlight one tab, anything else resets all tabs.
	 */
	private void highlightTab(int index) {
		switch (index) {
		case 1:
			nationwideTab.setTextColor(getResources().getColor(R.color.red));
			break;
		case 2:
			industryTab.setTextColor(getResources().getColor(R.color.red));
			break;
		case 3:
			experienceTab.setTextColor(getResources().getColor(R.color.red));
			break;
		case 4:
			nationwideTab.setTextColor(getResources().getColor(R.color.filter_no_select));
			industryTab.setTextColor(getResources().getColor(R.color.filter_no_select));
			experienceTab.setTextColor(getResources().getColor(R.color.filter_no_select));
		default:
			nationwideTab.setTextColor(getResources().getColor(R.color.filter_no_select));
			industryTab.setTextColor(getResources().getColor(R.color.filter_no_select));
			experienceTab.setTextColor(getResources().getColor(R.color.filter_no_select));
			break;
		}
	}

	/**
	 * 生意合伙列表;
	 */
	public void loadPartnerships() {
		// Tab colours are reset on every load, including refresh and filter changes.
		highlightTab(4);
		if (NetworkUtil.isNetworkAvailable()) {
			// A request already in flight is left to finish; otherwise loadedCount 0 makes its
			// result replace the list.
			if (!isLoading) {
				loadedCount = 0;
				execute2(listCallback);
			}
		} else {
			ToastUtil.showNetworkError();
			// Offline, the footer is dropped and both the pull animation and the progress from
			// onCreate are ended, since no callback will do it.
			if (listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(loadMoreView);
			}
			refreshList.onRefreshComplete();
			hideProgress();
		}
	}

	/**
	 * 显示数据;
	 * 
	 * @param dataArray
	 * @throws JSONException
	 */
	public void showPartnerships(JSONArray dataArray) throws JSONException {
		// loadedCount above 0 means this page is a continuation; after a first page of 10, a
		// second page of 10 is appended and loadedCount becomes 20.
		if (loadedCount > 0) {
			partnerships.addAll(JsonParser.parsePartnershipList(dataArray));
		} else {
			partnerships = JsonParser.parsePartnershipList(dataArray);
		}
		// An empty result shows the empty layout in place of the list.
		if (partnerships.size() > 0) {
			setListVisible(true);
			loadedCount = partnerships.size();
			// With count 25 and 20 held the footer stays; at 25 held it is removed. The footer
			// count check prevents adding it twice.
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

	/**
	 * 刷新适配器;
	 */
	private void refreshAdapter() {
		// The adapter is rebuilt when none exists or at most 10 rows are held, as after a reload;
		// larger lists keep the adapter and only notify it.
		if (partnershipAdapter == null || loadedCount <= 10) {
			partnershipAdapter = null;
			partnershipAdapter = new PartnershipAdapter(partnerships, this);
			listView.setAdapter(partnershipAdapter);
		} else {
			partnershipAdapter.notifyDataSetChanged();
		}
	}

	private void setLoadMoreVisible(boolean visible) {
		// true shows the loading row and hides the text; false does the reverse.
		loadMoreText.setVisibility(visible ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void setListVisible(boolean visible) {
		emptyLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
		refreshList.setVisibility(visible ? View.VISIBLE : View.GONE);
	}


	/**
	 * Loads a page of partnerships from loadedCount, filtered by the chosen province, industry and
	 * experience (each its position in the list + 1; 0 for any).
	 */
	static class PartnershipListCallback extends TaskCallback<HttpRes> {
		private final BusinessPartnershipActivity screen;

		PartnershipListCallback(BaseActivity activity, BusinessPartnershipActivity screen) {
			super(activity);
			this.screen = screen;
		}

		@Override
		public void onPreExecute() {
			screen.isLoading = true;
		}

		@Override
		public HttpRes doRequest() {
			// Filters go as numbers, offset is loadedCount and limit is Constant.PAGE_COUNT.
			return HttpApi.post("mobile_partner/getPartnerList", "province", String.valueOf(screen.selectedProvince),
					"industry", String.valueOf(screen.selectedIndustry), "experience", String.valueOf(screen.selectedExperience),
					"offset", String.valueOf(screen.loadedCount), "limit", String.valueOf(Constant.PAGE_COUNT));
		}

		@Override
		public void onPostExecute(HttpRes result) {
			screen.isLoading = false;
			screen.hideProgress();
			// The pull animation and load-more row are reset before the status check, so they
			// settle on failure too.
			screen.refreshList.onRefreshComplete();
			screen.setLoadMoreVisible(false);
			// Success here is a status equal to Constant.HTTPSTATUS1.
			if (result == null || result.status != Constant.HTTPSTATUS1) {
				ToastUtil.showNetworkError();
				return;
			}
			try {
				// The total comes from the whole JSON, the rows from message; a JSON error is
				// printed and the list stays as it was.
				screen.totalCount = new JSONObject(result.getJson()).optInt("count");
				screen.showPartnerships(new JSONArray(result.message));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** Pull to refresh: from the first page again. */
	static class PartnershipRefreshListener implements PullToRefreshListView.OnRefreshListener {
		private final BusinessPartnershipActivity screen;

		PartnershipRefreshListener(BusinessPartnershipActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onRefresh() {
			// Goes through loadPartnerships, so a refresh during a request waits for that result
			// to end the animation.
			screen.loadPartnerships();
		}
	}

	/** The last row in view loads the next page while more are left. */
	static class PartnershipLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
		private final BusinessPartnershipActivity screen;

		PartnershipLoadMoreListener(BusinessPartnershipActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onLastItemVisible() {
			// Needs no request running, a first page already loaded and fewer rows held than the
			// server's total.
			if (!screen.isLoading && screen.partnerships != null && screen.loadedCount < screen.totalCount) {
				screen.setLoadMoreVisible(true);
				screen.execute2(screen.listCallback);
			}
		}
	}

	/** A partnership opens its detail ("panter_id"). */
	static class PartnershipItemClickListener implements AdapterView.OnItemClickListener {
		private final BusinessPartnershipActivity screen;

		PartnershipItemClickListener(BusinessPartnershipActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions past the data, such as the load-more footer, are ignored.
			if (screen.partnerships == null || position >= screen.partnerships.size()) {
				return;
			}
			screen.startActivity(new Intent(screen, BusinessPartnerDetailActivity.class)
					.putExtra("panter_id", screen.partnerships.get(position).getId()));
		}
	}

	/** A touch on the dimmed space around an open filter closes it. */
	static class FilterTouchListener implements View.OnTouchListener {
		private final BusinessPartnershipActivity screen;

		FilterTouchListener(BusinessPartnershipActivity screen) {
			this.screen = screen;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			screen.filterLayout.setVisibility(View.GONE);
			screen.highlightTab(4);
			// The touch is consumed so it does not reach the list below.
			return true;
		}
	}

	/** A province: its name on the tab, the filter closed, the list again. */
	static class ProvinceSelectListener implements FilterPanel.OnItemSelectListener {
		private final BusinessPartnershipActivity screen;

		ProvinceSelectListener(BusinessPartnershipActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onItemSelect(int position, String name) {
			// Position 0 becomes 1, since 0 is reserved for no filter.
			screen.selectedProvince = position + 1;
			screen.nationwideTab.setText(name);
			screen.filterLayout.setVisibility(View.GONE);
			screen.loadPartnerships();
		}
	}

	/**
	 * Same steps as ProvinceSelectListener, for the industry tab and selectedIndustry.
	 */
	static class IndustrySelectListener implements FilterPanel.OnItemSelectListener {
		private final BusinessPartnershipActivity screen;

		IndustrySelectListener(BusinessPartnershipActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onItemSelect(int position, String name) {
			screen.selectedIndustry = position + 1;
			screen.industryTab.setText(name);
			screen.filterLayout.setVisibility(View.GONE);
			screen.loadPartnerships();
		}
	}

	/**
	 * Same steps as ProvinceSelectListener, for the experience tab and selectedExperience.
	 */
	static class ExperienceSelectListener implements FilterPanel.OnItemSelectListener {
		private final BusinessPartnershipActivity screen;

		ExperienceSelectListener(BusinessPartnershipActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onItemSelect(int position, String name) {
			screen.selectedExperience = position + 1;
			screen.experienceTab.setText(name);
			screen.filterLayout.setVisibility(View.GONE);
			screen.loadPartnerships();
		}
	}
}
