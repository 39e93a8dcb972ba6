/*
 * Search screen with a keyword box, a search button and a two-page ViewPager. Page 0 lists hot
 * keywords, which are fetched through execute2 the first time the page is built. Page 1 lists
 * local search history from SearchHistoryDb, with a footer button to clear it. onCreate finds
 * views, loads history, attaches listeners and then calls exitApp to build the tabs and the pager.
 * Tapping a tab sets the pager's page, and SearchPageChangeListener recolors the tabs whenever the
 * page changes. The static searchInput lets the static setKeyword fill the box from outside this
 * instance.
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.config.AppConfig;
import com.bravavex.shengyijie.db.SearchHistoryDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeachActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static so that the static setKeyword can reach it. It holds the view of the most recently
	 * created or resumed instance, stays null until onCreate runs and is cleared when that instance
	 * is destroyed.
	 */
	static AutoCompleteTextView searchInput;
	Button searchButton;
	ListView hotListView;
	ImageButton closeButton;
	private ImageButton backButton;
	private TextView hotTab;
	private TextView historyTab;
	private LinearLayout hotTabLayout;
	private LinearLayout historyTabLayout;
	private ViewPager pager;
	private List<View> pageViews;
	private int currentPage = 0;
	/**
	 * Stays null until the hot-keyword request fills it, and instantiateItem uses null as the
	 * signal to send that request instead of building an adapter. Each map's "keyName" entry is
	 * the text shown in a row.
	 */
	public ArrayList<Map<String, String>> hotKeywords;
	Button clearHistoryButton;
	private LinearLayout progressLayout;

	String defaultKeyword = "肯德基";
	SeachActivity selfRef;
	String pendingKeyword;

	private SearchHistoryDb historyDb;
	/**
	 * Each row's "content" entry is the text shown by HistoryAdapter.
	 */
	List<HashMap<String, String>> historyList = new ArrayList<HashMap<String, String>>();
	private ListView historyListView;
	HotSearchAdapter hotAdapter;
	HistoryAdapter historyAdapter;
	SeachActivity tempActivity;
	String configKeyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.seach_layout);
		selfRef = this;
		searchInput = (AutoCompleteTextView) findViewById(R.id.et_sss);
		searchInput.setFocusable(true);
		searchButton = (Button) findViewById(R.id.btn_search);
		closeButton = (ImageButton) findViewById(R.id.btnClose);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		progressLayout = (LinearLayout) findViewById(R.id.progress);
		hotTabLayout = (LinearLayout) this.findViewById(R.id.remen_search_layout);
		historyTabLayout = (LinearLayout) this.findViewById(R.id.search_history_layout);
		configKeyword = AppConfig.searchKeyword;
		historyDb = new SearchHistoryDb(this);
		tempActivity = new SeachActivity();
		historyList = historyDb.queryHistory();
		// Must be assigned before exitApp builds the pager, because building page 1 reads history
		// through this instance.
		searchHistoryDb = new SearchHistoryDb(this);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		backButton.setOnClickListener(new SearchBackListener(this));
		searchButton.setOnClickListener(new SearchButtonListener(this));
		exitApp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Points the static field back at this instance's view when the user returns to it, in
		// case another instance replaced it in the meantime.
		searchInput = (AutoCompleteTextView) findViewById(R.id.et_sss);
		com.d.a.f.a("搜索");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.a("搜索");
	}

	@Override
	protected void onDestroy() {
		// The reference is cleared only when it still belongs to this instance, so destroying an
		// older instance leaves a newer instance's view in place.
		if (searchInput == findViewById(R.id.et_sss)) {
			searchInput = null;
		}
		super.onDestroy();
	}

	/**
	 * Acts on whichever instance last ran onCreate or onResume, through the static field.
	 */
	public static void setKeyword(String keyword) {
		searchInput.setText(keyword);
	}

	public void close(View v) {
		searchInput.setText("");
	}

	public static class HotViewHolder {
		TextView keywordText;
		TextView rankText;
	}

	class HotSearchAdapter extends BaseAdapter {
		/**
		 * Inflates rows with the application context rather than the activity.
		 */
		private LayoutInflater inflater = LayoutInflater.from(MyApplication.instance.appContext);

		public int getCount() {
			return hotKeywords.size();
		}

		public Object getItem(int position) {
			return hotKeywords.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			HotViewHolder holder;
			// Standard holder pattern: lookups happen once per new row, and recycled rows reuse
			// the holder stored in their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hot_search_item, null);
				holder = new HotViewHolder();
				holder.keywordText = (TextView) convertView.findViewById(R.id.tv_keyword);
				holder.rankText = (TextView) convertView.findViewById(R.id.search_hot_iv);
				convertView.setTag(holder);
			}

			else {
				holder = (HotViewHolder) convertView.getTag();
			}

			holder.keywordText.setText(hotKeywords.get(position).get("keyName"));
			// The rank is position + 1. Positions 0 to 2 (ranks 1 to 3) get the orange badge, so
			// position 3 shows "4" on gray.
			holder.rankText.setText((position + 1) + "");
			if (position <= 2) {
				holder.rankText.setBackgroundResource(R.drawable.search_orange_bg);
			} else {
				holder.rankText.setBackgroundResource(R.drawable.search_gray_bg);
			}
			return convertView;
		}
	}

	public class SearchPagerAdapter extends PagerAdapter {

		public List<View> pageViews;

		public SearchPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		public void finishUpdate(View container) {
		}

		public int getCount() {
			return pageViews.size();
		}

		/**
		 * Only two pages exist, so position % 2 maps each position onto pageViews. The page view
		 * is added at index 0, which makes it the first child, and container.findViewById searches
		 * children in order. That is why the lookups below find this page's "listview" rather than
		 * the other page's list, which uses the same id because both pages inflate the same
		 * layout.
		 */
		public Object instantiateItem(View container, int position) {
			if (position < 2)
				((ViewPager) container).addView(pageViews.get(position % 2), 0);

			if (position == 0) {
				hotListView = (ListView) container.findViewById(R.id.listview);
				if (hotKeywords == null)
					execute2(hotCallback);
				else {
					hotAdapter = new HotSearchAdapter();
					hotListView.setAdapter(hotAdapter);
				}
				hotListView.setOnItemClickListener(new HotKeywordClickListener(this));
			}

			// History is queried again every time this page is built, so searches made since the
			// last build show up.
			if (position == 1) {
				historyList = searchHistoryDb.queryHistory();
				View viewTemp = LayoutInflater.from(SeachActivity.this).inflate(R.layout.search_clear_layout, null);
				historyListView = (ListView) container.findViewById(R.id.listview);
				clearHistoryButton = (Button) viewTemp.findViewById(R.id.clear_history);
				historyListView.addFooterView(viewTemp);
				historyAdapter = new HistoryAdapter();
				historyListView.setAdapter(historyAdapter);
				historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
				// The clear button is shown only when there is at least one history entry.
				if (historyList.size() > 0) {
					clearHistoryButton.setVisibility(View.VISIBLE);
				} else {
					clearHistoryButton.setVisibility(View.GONE);
				}
				clearHistoryButton.setOnClickListener(new ClearHistoryListener(this));
			}

			return pageViews.get(position % 2);
		}

		/**
		 * Identity comparison works because instantiateItem returns the page view itself as the
		 * key.
		 */
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * Returns null, so no pager state is saved or restored.
		 */
		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View arg0) {
		}
	}

	class HistoryAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater.from(MyApplication.instance.appContext);

		private HistoryAdapter() {
		}

		public int getCount() {
			return historyList.size();
		}

		public Object getItem(int position) {
			return historyList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			HistoryViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.seach_result_itme, null);
				holder = new HistoryViewHolder();
				holder.contentText = (TextView) convertView.findViewById(R.id.tv_seach_content);
				convertView.setTag(holder);
			} else {
				holder = (HistoryViewHolder) convertView.getTag();
			}

			holder.contentText.setText(historyList.get(position).get("content"));
			return convertView;
		}
	}

	public static class HistoryViewHolder {
		TextView contentText;
	}


	public class SearchPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Highlights the selected tab's text and background and clears the other's, where 0 is hot
		 * and 1 is history. Both branches set currentPage.
		 */
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				hotTab.setTextColor(getResources().getColor(R.color.top_color_hover));
				historyTab.setTextColor(getResources().getColor(R.color.top_color));
				hotTabLayout.setBackgroundResource(R.drawable.remen_search_select);
				// Color 0 is fully transparent, which removes the highlight.
				historyTabLayout.setBackgroundColor(0);
				break;
			case 1:
				hotTab.setTextColor(getResources().getColor(R.color.top_color));
				historyTab.setTextColor(getResources().getColor(R.color.top_color_hover));
				hotTabLayout.setBackgroundColor(0);
				historyTabLayout.setBackgroundResource(R.drawable.remen_search_select);
				break;
			}
			currentPage = arg0;
		}

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	/**
	 * initTabs runs before initPager and relies on hotTabLayout and historyTabLayout already being
	 * assigned in onCreate.
	 */
	private void exitApp() {
		initTabs();
		initPager();
	}

	SearchHistoryDb searchHistoryDb;

	private void initTabs() {
		hotTab = (TextView) this.findViewById(R.id.text1);
		historyTab = (TextView) this.findViewById(R.id.text2);
		hotTabLayout.setOnClickListener(this);
		historyTabLayout.setOnClickListener(this);
	}

	private void initPager() {
		pager = (ViewPager) this.findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater();
		// The same layout is inflated twice so that each page owns a separate ListView.
		pageViews.add(inflater.inflate(R.layout.listview_seach_history, null));
		pageViews.add(inflater.inflate(R.layout.listview_seach_history, null));

		SearchPagerAdapter pageAdapter = new SearchPagerAdapter(pageViews);
		pager.setAdapter(pageAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new SearchPageChangeListener());
	}


	BaseActivity.ResponseCallback<HttpRes> hotCallback = new HotKeywordCallback(this, this);
	BaseActivity.ResponseCallback<HttpRes> historyCallback = new HistoryLoadCallback(this, this);

	/**
	 * Only the two tab layouts register this listener. Each switches the pager, and the
	 * page-change listener then updates the tab colors.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remen_search_layout:
			pager.setCurrentItem(0);
			break;
		case R.id.search_history_layout:
			pager.setCurrentItem(1);
			break;
		}

	}
}
