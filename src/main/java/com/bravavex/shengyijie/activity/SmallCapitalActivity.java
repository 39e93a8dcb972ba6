/*
 * Lists small-capital projects page by page, with pull-to-refresh and loading more on scroll.
 * Requests go through the base class's execute2, with getUrl and addParams supplying the path and
 * the type and offset values. loadedCount is both that offset and the number of rows held: a pull
 * sets it to 0 so the reply replaces the list, a scroll load appends, and handleResponse then sets
 * it to the new size. The loading flag stops scroll loads from overlapping, and the footer, set
 * from the reply's total count, marks whether another page exists.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.SmallCapitalAdapter;
import business.street.project.libpull.PullToRefreshListView;

import com.d.a.f;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.SmallCapitalBean;
import com.bravavex.shengyijie.common.JsonParser;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小本生意列表
 * @ClassName: SmallCapitalActivity
 */
public class SmallCapitalActivity extends BaseActivity implements OnClickListener {
	private TextView titleView;
	/**
	 * From the intent, default 1. It goes with each request and is passed on to the adapter and to
	 * ProjectInfoActivity.
	 */
	private int type;
	private View footerLoading;
	private LinearLayout emptyLayout;
	int loadedCount = 0;
	private TextView emptyText;
	private TextView footerText;
	View footerView;
	ListView listView;
	PullToRefreshListView pullList;
	/**
	 * True from a pull or scroll load until handleResponse runs. While it is true, the scroll
	 * listener starts nothing.
	 */
	boolean loading;
	ArrayList<SmallCapitalBean> items;
	private SmallCapitalAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.small_capital_layout);
		// Read before resetPosition, which uses type for the title and row taps.
		type = getIntent().getIntExtra("type", 1);
		resetPosition();
		if (NetworkUtil.isConnected()) {
			execute2(responseCallback);
		} else {
			ToastUtil.show("网络未连接");
		}
	}
	
	protected void onResume() {
		super.onResume();
		f.a("小本生意");
	};
	
	protected void onPause() {
		super.onPause();
		f.a("小本生意");
	};

	public void resetPosition() {
		findViewById(R.id.title_back).setOnClickListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.null_small_list);
		emptyText = (TextView) findViewById(R.id.tv_none_text);
		emptyText.setText("没有小本生意信息");
		titleView = (TextView) findViewById(R.id.tv_business);
		if(type == 2){
			titleView.setText("小本生意");
		}else {
			titleView.setText("小本生意");
		}
		
		// Inflated once and kept, so the same reference can be added and removed as the total
		// count changes.
		footerView=LayoutInflater.from(MyApplication.instance.appContext).inflate(R.layout.loadmore_layout, null);		
		footerLoading=footerView.findViewById(R.id.llyt_loading);
		footerText=(TextView)footerView.findViewById(R.id.txt_more);
		
		pullList = (PullToRefreshListView)findViewById(R.id.homepage_model_pulltorefreshlist);
		listView = (ListView) pullList.getRefreshableView();
		pullList.showRestingLabel();
		
		pullList.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				pullList.showPullingLabel();
				pullList.showReleaseLabel();
				pullList.showRefreshingLabel();
				// Offset 0 makes the request start at the first row, and handleResponse then
				// replaces the list instead of appending.
				loading = true;
				loadedCount = 0;
				execute2(responseCallback);
			}
		});
		
		listView.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when the last visible position comes within one of the total. With first
				// 5, 6 visible and 12 total, 11 >= 11 starts a load; a total of 13 would wait.
				int lastVisibleItem = firstVisibleItem + visibleItemCount;
				if (lastVisibleItem >= totalItemCount-1 && totalItemCount > 0 && !loading) {
					// The footer shows while the reply's count exceeds the rows held: no page past the last.
					if (items != null && listView.getFooterViewsCount() > 0) {
						loading = true;
						// Shows the footer's loading view in place of its text.
						setFooterLoading(true);
						execute2(responseCallback);
					}
				}
			}
		});
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The size check skips positions past the rows, such as the footer.
				if (items != null && position < items.size()) {
					if(type==2){
						SmallCapitalBean item = items.get(position);
						Intent intent = new Intent(SmallCapitalActivity.this, ProjectInfoActivity.class);
						intent.putExtra("type", type);
						intent.putExtra("projectid", item.getPro_id());
						startActivity(intent);
					}else{
						SmallCapitalBean item = items.get(position);
						Intent intent = new Intent(SmallCapitalActivity.this, ProjectInfoActivity.class);
						intent.putExtra("type", type);
						intent.putExtra("projectid", item.getPro_id());
						startActivity(intent);
					}
					
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}
	
	private void setFooterLoading(boolean boo){
		footerText.setVisibility(boo?View.GONE:View.VISIBLE);
		footerLoading.setVisibility(boo?View.VISIBLE:View.GONE);
	}
	
	ResponseCallback<HttpRes> responseCallback = new ResponseCallback<HttpRes>(this) {
		@Override
		public void onDataLoaded(HttpRes response) throws JSONException {
			handleResponse(response);
		}
	};
	
	public void handleResponse(HttpRes response) throws JSONException {
		// A page's reply ends the load: the next page and a pull may start.
		loading = false;
		pullList.onRefreshComplete();
		JSONObject json = new JSONObject(response.getJson());
		int code = json.getInt("code");
		if(code == 200){
			
			// A pull (loadedCount 0) or an empty list replaces the rows with the reply; otherwise
			// the page is appended. Only this branch calls setEmptyState(true).
			if (items == null || items.size() == 0 || loadedCount == 0) {
				setEmptyState(true);
				items = JsonParser.parseSmallCapitalList(json.getJSONArray("msg"));
			} else {
				items.addAll(JsonParser.parseSmallCapitalList(json.getJSONArray("msg")));
			}
			// For example, 10 rows held plus a page of 10 gives 20, the offset for the next
			// request.
			loadedCount = items.size();
			
			int count=json.getInt("count");
			// With count 25 and 20 rows held the footer is added. With count 20 it is removed,
			// which stops further scroll loads.
			if(count>loadedCount){
				if(listView.getFooterViewsCount()==0){
					listView.addFooterView(footerView);
				}
			}else {
				if(listView.getFooterViewsCount()!=0){
					listView.removeFooterView(footerView);
				}
			}
			
			exitApp();
		}else {
			// Any code other than 200 hides the list and shows the empty view with its text.
			setEmptyState(false);
		}
	}
	
	/**
	 * Past 10 rows with an adapter in place, it only notifies, since items grew in place. With 10
	 * or fewer, as after a pull, it builds a new adapter over the current items list, which
	 * handleResponse may have replaced.
	 */
	public void exitApp(){
		if (adapter != null && loadedCount > 10) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = null;
			adapter = new SmallCapitalAdapter(this, items, type);
			listView.setAdapter(adapter);
		}
	}
	
	private void setEmptyState(boolean boo) {
		// true shows the list and hides the empty view; false does the reverse.
		emptyLayout.setVisibility(boo ? View.GONE: View.VISIBLE);
		pullList.setVisibility(boo ? View.VISIBLE : View.GONE);
	}
	

	/** Its list's page: 小本生意 from the rows already loaded. */
	@Override
	protected String getUrl(ResponseCallback<?> callback) {
		return "mobile_project/getSmallCapital";
	}

	@Override
	protected void addParams(ResponseCallback<?> callback, RequestParams params) {
		params.a("type", String.valueOf(type));
		// loadedCount is the offset value: 0 after a pull, and the held row count on a scroll
		// load.
		params.a("offset", String.valueOf(loadedCount));
	}
}
