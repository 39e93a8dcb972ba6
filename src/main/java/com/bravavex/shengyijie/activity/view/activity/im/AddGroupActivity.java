/*
 * Loads three things at once for the join-group screen: catalogs into a grid, nearby groups into a
 * recommended list, and all of the user's groups into a second list. One loading dialog covers all
 * three requests. Each callback bumps a shared counter, and the third closes the dialog. Group
 * responses arrive bucketed by first letter and are flattened into plain lists. Tapping a catalog
 * opens a search by that catalog. Tapping a group opens its chat if already joined, otherwise its
 * info page.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.SearchType;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.SearchActivity;
import com.bravavex.shengyijie.activity.view.adapter.CatalogAdapter;
import com.bravavex.shengyijie.activity.view.adapter.GroupAdapter;
import com.bravavex.shengyijie.activity.view.widget.GridViewForScrollView;
import com.bravavex.shengyijie.activity.view.widget.ListViewForScrollView;

import data.AllGroupData;
import data.CatalogData;
import data.GroupListData;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加群组
 */
public class AddGroupActivity extends BaseActivity {

	private EditText mSearchView;
	private GridViewForScrollView mGridView;
	CatalogAdapter mGridAdapter;
	private ListViewForScrollView mListView;
	private ListViewForScrollView all_group_list;
	GroupAdapter mListAdapter;
	GroupAdapter mAllListAdapter;
	ScrollView mScrollView;
	ArrayList<CatalogData> mCatlogData = new ArrayList<CatalogData>();
	ArrayList<GroupListData> mAllGroupData = new ArrayList<GroupListData>();
	ArrayList<GroupListData> mGroupData = new ArrayList<GroupListData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_group);
		// One dialog covers three requests. It closes when overCount reaches 3, that is, on the
		// last response to arrive.
		showDialog(myContext, getResources().getString(R.string.loading), true);
		getCatlogData();
		getGroupData(0);
		getGroupData(1);
	}

	/**
	 * Counts finished responses for this activity instance. It is never reset, so the dialog
	 * closes exactly once, on the third callback.
	 */
	int overCount = 0;

	/**
	 * The callback uses mGridAdapter, so initView must have run before the response arrives.
	 */
	private void getCatlogData() {
		GetRequestNew("catalogs", null, new ApiClient.ResultCallback() {
			@Override
			public void resultData(String result) {
				// Counted before parsing, so null or failed responses still let the dialog close.
				overCount++;
				if (overCount == 3) {
					closeDialog();
				}
				if (result != null) {
					try {
						JSONObject jsonData = new JSONObject(result);
						if (1 == jsonData.getInt("result")) {
							JSONArray jsonArray = jsonData
									.getJSONArray("data");
							String getProjectData = jsonArray.toString();
							Gson gson = new Gson();
							// Replaces the list itself; the grid click handler reads mCatlogData
							// by position, so it matches what the adapter shows.
							mCatlogData = gson
									.fromJson(
											getProjectData,
											new TypeToken<List<CatalogData>>() {
											}.getType());
							mGridAdapter.setCatalogs(mCatlogData);
							mGridAdapter.notifyDataSetChanged();
						} else {
							String msg = jsonData.getString("message");
							showToast(myContext, "" + msg);
						}
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
				}
			}
		});
	}

	// 获取群的数据
	public void getGroupData(final int getType) {
		final String userId = MyApplication.getInstance().getPrefsStore().getUserId();
		// getType 0 asks for all groups of this user; getType 1 replaces the path with the nearby
		// endpoint, which carries no user id.
		String url = "groups/allgroups" + "/" + userId;
		if (1 == getType) {
			url = "/groups/nearby";
		}
		GetRequestNew(url, null,
				new ApiClient.ResultCallback() {
					@Override
					public void resultData(String result) {
						overCount++;
						if (overCount == 3) {
							closeDialog();
						}
						if (result != null) {
							try {
								JSONObject jsonData = new JSONObject(result);
								if (1 == jsonData.getInt("result")) {
									JSONArray jsonArray = jsonData.getJSONArray("data");
									String groupListData = jsonArray.toString();
									Gson gson = new Gson();
									ArrayList<AllGroupData> listData = gson.fromJson(groupListData,new TypeToken<List<AllGroupData>>(){}.getType());
									// Flattening example: [{firstLetter "A", groups [g1, g2]},
									// {firstLetter "B", groups [g3]}] becomes [g1, g2, g3], tagged
									// A, A and B.
									if (1 == getType) {
										if (listData != null && listData.size() > 0) {
											mGroupData.clear();
											for (AllGroupData data : listData) {
												for (GroupListData item : data.groups) {
													item.firstLetter = data.firstLetter;
													mGroupData.add(item);
												}
											}
											mListAdapter.setGroups(mGroupData);
											mListAdapter.notifyDataSetChanged();
										} else {
											// An empty nearby result hides the whole recommended
											// section instead of showing an empty list.
											findViewById(R.id.ll_recommend).setVisibility(View.GONE);
										}
									} else {
										// An empty all-groups result leaves mAllGroupData as it
										// was, which starts empty, and the adapter is refreshed
										// either way.
										if (listData != null && listData.size() > 0) {
											mAllGroupData.clear();
											for (AllGroupData data : listData) {
												for (GroupListData item : data.groups) {
													item.firstLetter = data.firstLetter;
													mAllGroupData.add(item);
												}
											}
										}
										mAllListAdapter.setGroups(mAllGroupData);
										mAllListAdapter.notifyDataSetChanged();
									}
									// Runs only after a successful group response, bringing the
									// view back to the top once the nested lists have grown.
									mScrollView.smoothScrollTo(0, 0);
								}
							} catch (JSONException ex) {
								ex.printStackTrace();
							}
						}
					}
				});
	}

	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText("加入群组");
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		mSearchView = (EditText) findViewById(R.id.search_edit);
		mGridView = (GridViewForScrollView) findViewById(R.id.type_grid);
		mGridAdapter = new CatalogAdapter(myContext);
		mGridView.setAdapter(mGridAdapter);
		mListView = (ListViewForScrollView) findViewById(R.id.group_list);
		all_group_list = (ListViewForScrollView) findViewById(R.id.all_group_list);
		mListAdapter = new GroupAdapter(myContext);
		mAllListAdapter = new GroupAdapter(myContext);
		mListView.setAdapter(mListAdapter);
		all_group_list.setAdapter(mAllListAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("catlog", (Parcelable) mCatlogData.get(position));
				intent.setClass(myContext, SearchGroupResultActivity.class);
				startActivity(intent);
			}
		});
		
		all_group_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Positions index mAllGroupData, the same list given to mAllListAdapter, so rows
                // and data line up.
                GroupListData data = mAllGroupData.get(arg2);
                if(data.joined){
                    // If RongIM has no instance, tapping a joined group does nothing.
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().startGroupChat(myContext, data.groupId, data.groupName);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(myContext, GroupInfoActivity.class);
                    intent.putExtra("groupId", data.groupId);
                    startActivity(intent);
                }
            }
        });

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from mGroupData, the list behind mListAdapter, so this position matches
				// the tapped recommended row.
				GroupListData data = mGroupData.get(position);
                if(data.joined){
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().startGroupChat(myContext, data.groupId, data.groupName);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(myContext, GroupInfoActivity.class);
                    intent.putExtra("groupId", data.groupId);
                    startActivity(intent);
                }
			}
		});
		// The search box acts as a button: a click opens SearchActivity set to search for groups,
		// not typing in place.
		mSearchView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myContext, SearchActivity.class);
				intent.putExtra("searchType", SearchType.SEARCH_GROUP);
				myContext.startActivity(intent);
			}
		});
	}

}
