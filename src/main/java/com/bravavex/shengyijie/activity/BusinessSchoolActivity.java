/*
 * Lists business school videos in a paged pull-to-refresh list that can be filtered by a category
 * chosen in VideoKindDialog. listCallback fetches the category menu into kindData and adds a "收藏"
 * entry with type "-1". refreshCallback fetches one page using the pageCount offset,
 * Constant.PAGE_COUNT and selectedType. Its results go to onSchoolsLoaded, which fills schoolList,
 * toggles the footer and calls resetPosition to bind the adapter. loadSchools restarts from the
 * first page: on create, on pull refresh, after a category is chosen, and in onStart if a user id
 * exists but loginChecked is still false. The loading flag blocks overlapping page loads.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.libpull.PullToRefreshBase.OnLastItemVisibleListener;
import business.street.project.libpull.PullToRefreshListView;
import business.street.project.libpull.PullToRefreshListView.OnRefreshListener;

import com.bravavex.shengyijie.bean.BusinessSchoolListBean;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生意学院-视频列表
 */
public class BusinessSchoolActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton menuButton;
	private ImageButton backButton;
	
	private TextView titleText;
	private LinearLayout emptyLayout;
	
	/**
	 * -1 means no category filter. onActivityResult sets it from the dialog's "type" extra.
	 */
	int selectedType = -1;
	public View footerView;
	public TextView footerMoreText;
	public View footerLoadingView;
	public PullToRefreshListView refreshListView;
	public ListView listView;
	public BaseAdapter schoolAdapter;
	
	public ArrayList<BusinessSchoolListBean> schoolList;
	
	boolean loading = false;
	ArrayList<Map<String, Object>> kindData;
	/**
	 * Holds the number of videos already loaded, not a page index. It is sent as the request
	 * offset.
	 */
	public int pageCount = 0;
	/**
	 * Besides its name, this value is the request code used in openKindDialog.
	 */
	public static int pageSize = 10;
	public int totalCount;
	/**
	 * Set when the menu is tapped before kindData has arrived, so that listCallback opens the
	 * dialog once the data lands.
	 */
	boolean pendingMenuOpen;
	/**
	 * Set by loadSchools once a user id exists, so onStart reloads only when a login happened
	 * after the last load.
	 */
	public boolean loginChecked;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);  
		setContentView(R.layout.business_school_layout);
		// exitApp binds the list and starts the first page through loadSchools. listCallback then
		// fetches the menu data separately.
		showProgress();
		initViews();
		exitApp();
		execute2(listCallback);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("生意学院首页"); 
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.b("生意学院首页");
	}
	
	private void initViews() {
		footerView = LayoutInflater.from(this).inflate(R.layout.loadmore_layout, null);
		footerLoadingView = footerView.findViewById(R.id.llyt_loading);
		footerMoreText = (TextView)footerView.findViewById(R.id.txt_more);
		menuButton = (ImageButton) findViewById(R.id.project_menu);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		menuButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title_name);
		titleText.setText("生意学院");
		emptyLayout = (LinearLayout) findViewById(R.id.answer_none_list);
		
		kindData = new ArrayList<Map<String,Object>>();	
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(!loginChecked && !StringUtil.isEmpty(UserPrefs.getUserId(this))) {
			loadSchools();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.project_menu:
			// The dialog opens at once if the menu data is already held; otherwise it is fetched
			// first and opened on arrival.
			if(kindData != null && kindData.size() != 0)
				openKindDialog();
			else {
				pendingMenuOpen = true;
				execute2(listCallback);
			}
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}
	
	final void openKindDialog () {
		pendingMenuOpen = false;
		Intent intent = new Intent(BusinessSchoolActivity.this,VideoKindDialog.class);
		Bundle bundle = new Bundle();
		// kindData is passed as the single element of a raw list under "bundlelist".
		ArrayList kind_list = new ArrayList();
		kind_list.add(kindData);
		bundle.putParcelableArrayList("bundlelist", kind_list);
		intent.putExtras(bundle);
		startActivityForResult(intent, pageSize);
	}
	
	TaskCallback<HttpRes> listCallback = new TaskCallback<HttpRes>(this) {
		@Override
		public HttpRes doRequest() {
			return HttpApi.getBusinessSchoolListData(UserPrefs.getUserId(BusinessSchoolActivity.this));
		}
		@Override 
		public void onPostExecute(HttpRes result) {
			super.onPostExecute(result);
			if(result != null) {
				try {
					if(result.status == Constant.HTTPSTATUS1) {
						JSONObject json = (JSONObject) Util.parse(result.message);
						//菜单数据
						if(kindData.size() == 0) {
							JSONArray array = (JSONArray) Util.parse(json.getString("menu"));
							kindData = JsonParser.parseKindMenu(array);
							kindData.get(0).put("isopen", true);
							
							Map<String,Object> map = new HashMap<String,Object>();
							map.put("typename", "收藏");
							map.put("type", "-1");
							map.put("isopen", true); 
							kindData.add(map);
						}
						if(pendingMenuOpen) {
							openKindDialog();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	public void onSchoolsLoaded(JSONArray json) throws JSONException {
		if(pageCount > 0) {
			schoolList.addAll(JsonParser.parseSchoolList(json));
		} else {
			// On a first page, an empty array shows the empty layout and hides the list; any item
			// does the reverse.
			setEmptyVisible(json.length() > 0);
			if(schoolList != null)
				schoolList.clear();
			schoolList = JsonParser.parseSchoolList(json);
		}
		
		// An empty page leaves pageCount, the footer and the adapter as they were.
		if(schoolList.size() > 0) {
			pageCount = schoolList.size();
			// The footer stays while the total exceeds what is loaded. For example, a total of 25
			// with 20 loaded keeps it.
			if(totalCount - pageCount > 0) {
				if(listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footerView);
				}
			} else {
				if(listView.getFooterViewsCount() != 0) {
					listView.removeFooterView(footerView);
				}
			}
			resetPosition();
		}
	}
	
	public void resetPosition() {
		// The adapter is rebuilt while 10 or fewer videos are held, and also when none exists.
		// Larger counts only notify, which keeps the scroll position.
		if(schoolAdapter == null || pageCount <= 10) {
			schoolAdapter = null;
			schoolAdapter = new business.street.project.adapter.BusinessSchoolAdapter(this, schoolList);
			listView.setAdapter(schoolAdapter);
		} else {
			schoolAdapter.notifyDataSetChanged();
		}
		hideProgress();	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked. Any returned "type" other than -1 sets the filter and
		// reloads from the first page.
		if(data != null) {
			selectedType = data.getIntExtra("type", -1);
			if(selectedType != -1) {
				loadSchools();
			}
		}
	}
	
	private void setEmptyVisible(boolean isShow) {
		emptyLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
		refreshListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	public void exitApp() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.business_school_list);
		listView = refreshListView.getRefreshableView();
		
		View view = View.inflate(this, R.layout.list_head_viewfor_xy, null);
		// The header is added before any adapter is set, which older Android releases require.
		listView.addHeaderView(view);
		refreshListView.setShowIndicator(true);
		
		loadSchools();
		
		refreshListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadSchools();
			}
		});
		
		refreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// More is loaded only when idle and fewer videos are held than the total.
				if(!loading && schoolList != null && schoolList.size() < totalCount) {
					execute2(refreshCallback);
				}
			}
		});
	}
	
	TaskCallback<HttpRes> refreshCallback = new TaskCallback<HttpRes>(this) {

		@Override
		public HttpRes doRequest() {
			return HttpApi.getBusinessSchoolListData(UserPrefs.getUserId(BusinessSchoolActivity.this), pageCount, Constant.PAGE_COUNT, selectedType);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			loading = true;
			setFooterLoading(true);
		}

		@Override
		public void onPostExecute(HttpRes result) {
			super.onPostExecute(result);
			// The loading flag, footer, refresh indicator and progress are all reset before the
			// result is checked, so they clear even on failure.
			loading = false;
			setFooterLoading(false);
			refreshListView.onRefreshComplete();
			hideProgress();
			if(result != null) {
				try {
					if(result.status == Constant.HTTPSTATUS1 && null != (JSONObject)Util.parse(result.message)) {
						JSONObject json = (JSONObject)Util.parse(result.message);
						// Unlike the quiz screen, total_count is read here directly as an int.
						totalCount = json.getInt("total_count");
						onSchoolsLoaded((JSONArray) Util.parse(json.getString("list")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	public void loadSchools()	 {
		if(NetworkUtil.isNetworkAvailable()) {
			if(!loading) {
				// loginChecked turns true only once a user id exists. That stops onStart from
				// repeating the load for the same login.
				if(!loginChecked &&  !StringUtil.isEmpty(UserPrefs.getUserId(BusinessSchoolActivity.this))) {
					loginChecked = true;
				}
				// Resetting the offset to 0 makes onSchoolsLoaded replace the list instead of
				// appending to it.
				pageCount = 0;
				execute2(refreshCallback);
			}
		} else {
			ToastUtil.showNoNetwork();
			// With no network the footer is removed, and the refresh indicator and the progress
			// display are stopped.
			if (listView.getFooterViewsCount() != 0)
				listView.removeFooterView(footerView);
			refreshListView.onRefreshComplete();
			hideProgress();
		}
	}
	
	public void setFooterLoading(boolean flag) {
		footerMoreText.setVisibility(flag ? View.GONE : View.VISIBLE);
		footerLoadingView.setVisibility(flag ? View.VISIBLE : View.GONE);		
	}	
}
