/*
 * Shows a horizontal strip of project catalogs above a paged list of projects for the selected
 * catalog. Tapping a catalog resets paging and reloads. Scrolling to the end of the list requests
 * the next slice. getProject and its callback share mCurCatalogId, nextPage, count and isLoading
 * with the two listeners. The callback drops replies whose catalog or offset is no longer current,
 * so late responses cannot mix catalogs. Tapping a project opens ProjectInfoActivity with its id.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.adapter.ProjectCatalogAdapter;
import com.bravavex.shengyijie.activity.view.adapter.ProjectListNewAdapter;
import com.bravavex.shengyijie.activity.view.widget.FooterView;

import data.CatalogData;
import data.ProjectListNewData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectListActivity extends BaseActivity {
	private GridView mGridView;	
	HorizontalScrollView mScrollView;
	ListView mListView;
	ProjectListNewAdapter mListAdapter;
	ProjectCatalogAdapter mGridAdapter;
	/**
	 * Stays null until the first successful reply. After that it holds every project loaded so far
	 * for the current catalog.
	 */
	ArrayList<ProjectListNewData> mProjectData;         
	String mCurCatalogId;
	int mItemWidth =0;
	private Handler mHander= new Handler();
	///存储数据
    ArrayList<CatalogData> mCatlogData;	  
    
    FooterView mFootView;
    
	/**
	 * The total the server reports in "count" for the current catalog. Loading continues while it
	 * exceeds nextPage.
	 */
	int count;
	/**
	 * Despite its name, this is an item offset equal to the number of projects loaded, not a page
	 * number. For example, with 10 loaded and a count of 25, the next request asks for offset 10.
	 */
	int nextPage;
	private int pageSize = 10;
	//是否正在加载 
	boolean isLoading;
	@Override
	protected void onCreate(Bundle state) {
		// setGridView compares this id with equals, so the launching intent must supply
		// "catalogId".
		mCurCatalogId = getIntent().getStringExtra("catalogId");
		super.onCreate(state);
		setContentView(R.layout.activity_project_list);
		showDialog(myContext, "数据加载中...");
		mCatlogData = new ArrayList<CatalogData>();
		mCatlogData.addAll(MyApplication.getInstance().getDefaultCatalogs());
		// Drops the last default catalog from the strip; the default list must be non-empty here.
		mCatlogData.remove(mCatlogData.size()-1);
		setGridView();
		getProject(mCurCatalogId);
	}
	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText("行业分类");
		mScrollView = (HorizontalScrollView)findViewById(R.id.project_list_scroll);
		mGridView = (GridView)findViewById(R.id.project_list_grid);
		mListView = (ListView)findViewById(R.id.project_list_list);
		// The footer is hidden until a reply shows that more projects remain.
		mFootView = (FooterView) LayoutInflater.from(myContext).inflate(R.layout.load_more, null);
		mListView.addFooterView(mFootView);
		mFootView.setVisibility(View.GONE);
		mListAdapter= new ProjectListNewAdapter(myContext);
		mListView.setAdapter(mListAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				mGridAdapter.setSelectedPosition(position);
				// Scrolls so the tapped tile sits one tile width from the left edge. For example,
				// position 3 scrolls to 2 × mItemWidth.
				mScrollView.smoothScrollTo((position-1)* mItemWidth , 0);
				mCurCatalogId = mCatlogData.get(position).catalogId;
				// Resetting the offset makes the next response replace the list instead of
				// appending to it. The old catalog's count is dropped too, so the scroll listener
				// does not load a second page of the new catalog before its first page is in.
				nextPage =0; 
				count = 0;
				mFootView.setVisibility(View.GONE);
				getProject(mCurCatalogId);
			}
		});	
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// The bound check skips the footer row, whose index equals the list size.
				if(index>= 0&& index<mProjectData.size()){
					Intent intent = new Intent();
					intent.putExtra("projectid", mProjectData.get(index).pro_id);
					intent.setClass(myContext, ProjectInfoActivity.class);
					startActivity(intent);
				}
			}
		});		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				if(mListView.getAdapter() !=null){
					// Loads more only when no load is pending, more items remain and the last
					// adapter row, counting the footer, is visible.
					if(!isLoading&&count >nextPage && firstVisibleItem + visibleItemCount == mListView.getAdapter().getCount()){
						if(mListView.getAdapter().getCount() ==0){
							return ;
						}				
						mFootView.showLoading();
						isLoading = true;
						getProject(mCurCatalogId);
					}
				}
			}
		});
	}

	
	/**
	 * 取得行业分类信息
	 */
	private void getCatlogData() {
		// Fetches the catalog list; a "result" of 1 replaces mCatlogData and rebuilds the strip.
		// On failure it shows the server message and closes the progress dialog.
		ApiClient.getInstance().get(myContext, "catalogs", null, new ApiClient.ResultCallback() {
					@Override
					public void resultData(String result) {
						if (result != null) {
							try {
								JSONObject object = new JSONObject(result);
								int resultcode = object.getInt("result");
								if (1 == resultcode) {
									String json = object.getJSONArray("data").toString();
									Gson gson = new Gson();
									Type token = new TypeToken<List<CatalogData>>() {
									}.getType();
									mCatlogData = gson.fromJson(json, token);
									if (mCatlogData != null && mCatlogData.size() > 0) {
										setGridView();
									}
								} else {
									showToast(myContext,""+ object.getString("message"));
									closeDialog();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							closeDialog();
						}

					}
				}, new int[0]);
	}

    /**
     * 根据行业类型取得项目信息
     */
    final void getProject(String catlogid) {
    	// The catalog, offset and page size go into the path. For example, offset 20 gives
    	// ".../20,10/...".
    	String url ="api/project/find/"+catlogid+"/"+nextPage +","+pageSize+"/id/base?level>1&service_status=1";
    	// Captured so the callback can tell whether this reply still matches the current catalog
    	// and offset.
    	final String requestCatalogId = catlogid;
    	final int requestOffset = nextPage;
		ApiClient.getInstance().getString(myContext, url, new ApiClient.ResultCallback() {
			@Override
			public void resultData(String result) {
				// Cleared before the staleness check, so a dropped reply does not block later
				// loads.
				isLoading = false;
				// A response for a catalog or offset that is no longer current is ignored.
				if (!requestCatalogId.equals(mCurCatalogId) || requestOffset != nextPage) {
					return;
				}
				// Only the first slice closes the progress dialog that onCreate opened.
				if (nextPage == 0) {
					closeDialog();
				}
				ArrayList<ProjectListNewData> list;
				try {
					if (result != null) {
						JSONObject objects = new JSONObject(result);
						String code = objects.getString("code");
						// The code is compared as the string "200". Other codes, a null result and
						// bad JSON leave the list unchanged without telling the user.
						if ("200".equals(code)) {
							if(objects.has("count")) {
								count = objects.getInt("count");
							}
							String data = objects.getJSONArray("result").toString();
							Gson gson = new Gson();
							Type type = new TypeToken<List<ProjectListNewData>>(){}.getType();
							list = gson.fromJson(data, type);
							// Offset 0 replaces the list, which is how a catalog change discards
							// the old items; any other offset appends.
							if (nextPage == 0) {
								mProjectData = list;
							} else {
								mProjectData.addAll(list);
							}
							// The next offset is the total loaded so far, for example 10 + 10 = 20
							// after the second slice.
							nextPage = mProjectData.size();
							if (count > nextPage) {
								mFootView.setVisibility(View.VISIBLE);
								mFootView.showIdle();
							} else {
								mFootView.showNoMore();
							}
							mListAdapter.setProjects(mProjectData);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	 }
    
    final void setGridView(){
    	int pos =0;  	
    	// Falls back to the first tile when the current catalog id is not in the list.
    	for(int i=0;i <mCatlogData.size();i++){
    		if(mCurCatalogId.equals(mCatlogData.get(i).catalogId)){
    			pos=i;
    			break;
    		}
    	}
    	// Each column takes 100 dp plus 5 dp spacing, so a grid 105 dp × count wide keeps every
    	// tile in one row. For example, 8 catalogs give 840 dp.
    	int gridWidth= CommonUtils.dpToPx(myContext, 105* mCatlogData.size());
    	mItemWidth = CommonUtils.dpToPx(myContext, 100);
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.MATCH_PARENT);
    	mGridView.setLayoutParams(params);
    	mGridView.setColumnWidth(mItemWidth);
    	mGridView.setHorizontalSpacing(CommonUtils.dpToPx(myContext, 5));
    	mGridView.setStretchMode(GridView.NO_STRETCH);
    	mGridView.setNumColumns(mCatlogData.size());     	
    	mGridAdapter = new ProjectCatalogAdapter(myContext, mCatlogData);
    	mGridAdapter.setSelectedPosition(pos);
		mGridView.setAdapter(mGridAdapter);

		final int scrollpos = pos;
    	// The initial scroll runs 100 ms later on the main-thread handler, after this method has
    	// set the grid's new size and adapter.
    	mHander.postDelayed(new Runnable() {
			@Override
			public void run() {
				mScrollView.smoothScrollTo((scrollpos-1)* mItemWidth , 0);
			}
		}, 100);
    
    }
    

}
