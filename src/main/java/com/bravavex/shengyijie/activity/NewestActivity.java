/*
 * Lists the newest activities in a pull-to-refresh list that loads further pages when scrolled to
 * the end. resetPosition binds the views, installs the refresh, scroll and item listeners and
 * sends the first request. Each reply goes through callback.call into updateList, where
 * loadedCount decides whether the page replaces the list or is appended. loadedCount is also the
 * offset given in addParams, and the allLoaded and loadingMore flags gate further scroll requests.
 * Tapping an activity opens its banner_url in WebActivity.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.NewestActivityAdapter;
import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.activity.view.activity.WebActivity;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.NewestActivityBean;
import com.bravavex.shengyijie.parser.JsonParser;
import com.bravavex.shengyijie.util.UserPrefs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class NewestActivity extends BaseActivity implements View.OnClickListener {
    
    private TextView backButton;
    /**
     * Set only when the footer is added or removed in updateList, and cleared again on
     * pull-to-refresh.
     */
    boolean allLoaded;
    /**
     * True from a scroll-triggered request until its callback finishes, so only one extra page is
     * requested at a time.
     */
    boolean loadingMore;
    private ListView listView;
    private NewestActivityAdapter adapter;
    View loadMoreView;
    private View loadingView;
    private TextView loadMoreText;
    int loadedCount;
    int totalCount;
    
    PullToRefreshListView refreshListView;
    List<NewestActivityBean> activityList;
    
    @Override
    protected void onCreate(@SuppressWarnings("unused") final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_with_title_layout);
        showProgress();
        resetPosition();
        
        // Opening with the NewestActivity extra 2 folds the new-activity count into the read
        // count. Example: new 3 and read 5 become read 8 and new 0.
        if(getIntent() != null && getIntent().getIntExtra("NewestActivity", 0) == 2) {
        	if(UserPrefs.getNewActivityCount(this) > 0) {
        		UserPrefs.setReadActivityCount(this, (UserPrefs.getNewActivityCount(this) + UserPrefs.getReadActivityCount(this)));
        		UserPrefs.setNewActivityCount(this, 0);
        	}
        }
    }
    
    @Override
	protected void onResume(){
		super.onResume();
		com.d.a.f.a("最新活动");
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		com.d.a.f.a("最新活动");
	}
    
	private void resetPosition() {
    	backButton = (TextView) findViewById(R.id.business_quiz_back);
    	
    	refreshListView = (PullToRefreshListView) findViewById(R.id.pull);
    	listView = (ListView) refreshListView.getRefreshableView();
    	
    	loadMoreView = LayoutInflater.from(this).inflate(R.layout.loadmore_layout, null);
		loadingView = loadMoreView.findViewById(R.id.llyt_loading);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.txt_more);
    	
		backButton.setOnClickListener(this);
		
		// Zeroing loadedCount makes updateList replace the list with the first page.
		refreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadedCount = 0;
				allLoaded = false;
				executeRequest(callback);
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				// Scrolling before the first reply has built an adapter does nothing.
				if(adapter == null) {
					return;
				}
				int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
				int lastIndex = itemsLastIndex + 1;// 加上底部的loadMoreView项
				// A page is requested only when rows remain, none is pending, scrolling has
				// stopped and the footer row, which sits at the adapter's count, is the last
				// visible position.
				if(!allLoaded && !loadingMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
	                    && lastIndex == arg0.getLastVisiblePosition()) {
					loadingMore = true;
					setLoadingVisible(true);
					executeRequest(callback);
	            }
			}
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The item at the footer's position is not a NewestActivityBean, so the type check
				// lets only real rows open the web page.
				Object item = arg0.getItemAtPosition(arg2);
				if(item instanceof NewestActivityBean) {
					NewestActivityBean businessTest = (NewestActivityBean) item;
					startActivity(new Intent(NewestActivity.this, WebActivity.class).putExtra("url", businessTest.getBanner_url()));
				}
			}
		});
		
		executeRequest(callback);
    }

    private void setLoadingVisible(boolean visible) {
		loadMoreText.setVisibility(visible ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
    
	/**
	 * The finally block clears the pull animation, the spinner and loadingMore even when parsing
	 * fails; onFailure clears only loadingMore.
	 */
	ResponseCallback<HttpRes> callback = new ResponseCallback<HttpRes>(this) {
        @Override
        public void call(HttpRes res) {
            try {
                JSONObject json = new JSONObject(res.getJson());
                
                if(json.getInt("code") == 200) {
                	totalCount = json.getInt("count");
                	updateList(JsonParser.parseNewestActivities(json.getJSONArray("msg")));
                }
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
            	hideProgress();
            	refreshListView.completeRefresh();
            	setLoadingVisible(false);
            	loadingMore = false;
            }
        }

        @Override
        protected void onFailure(HttpException error, String msg) {
            loadingMore = false;
        }
    };
    
    /**
     * Appends when rows were already loaded, otherwise replaces the list. Example: count 30 and a
     * first page of 10 add the footer; once 30 rows are loaded the footer is removed and allLoaded
     * becomes true.
     */
    private void updateList(List<NewestActivityBean> result) {
    	if(loadedCount > 0) {
    		activityList.addAll(result);
    	} else {
    		activityList = result;
    	}
    	// An empty list leaves loadedCount, the footer and allLoaded unchanged.
    	if(activityList.size() > 0) {
			loadedCount = activityList.size();
			if(totalCount - loadedCount > 0) {
				if(listView.getFooterViewsCount() == 0) {
					allLoaded = false;
					listView.addFooterView(loadMoreView);
				}
			} else {
				if(listView.getFooterViewsCount() != 0) {
					allLoaded = true;
					listView.removeFooterView(loadMoreView);
				}
			}
			
			
		}
    	
    	// A new adapter is built when none exists or at most 10 rows are loaded; larger lists only
    	// call notifyDataSetChanged, which keeps the scroll position.
    	if(adapter == null || loadedCount <= 10) {
			adapter = null;
			adapter = new NewestActivityAdapter(this, R.layout.newest_activity_item_layout, activityList);
			
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.business_quiz_back:
			finish();
			break;
		}
	}

	/** A page of 最新活动 from the rows already loaded. */
	@Override
	protected String getUrl(ResponseCallback<?> callback) {
		return "mobile_syj_discover/getNewestActivities";
	}

	@Override
	protected void addParams(ResponseCallback<?> callback, RequestParams params) {
		// 0 on the first load and after a refresh, otherwise the number of rows already shown.
		params.a("offset", String.valueOf(loadedCount));
	}
}
