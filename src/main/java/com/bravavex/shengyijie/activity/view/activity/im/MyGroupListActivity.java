/*
 * Shows the groups the user belongs to, fetched from "groups/<userId>/within" on every resume, and
 * opens a group chat when a row is tapped. initView sets up the list, adapter and empty view from
 * the shared layout. The network callback replaces mData, rebuilds the application-wide
 * groupListMap and passes the same list to the adapter. The click listener indexes mData by row
 * position, so mData and the adapter's contents must be the same list.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.GroupAdapter;

import data.GroupListData;

import io.rong.imkit.RongIM;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGroupListActivity extends BaseActivity {

	private ListView mListView;

	GroupAdapter mAdapter;

	List<GroupListData> mData = new ArrayList<GroupListData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain common_list and listview_mine_none, which initView looks up.
		setContentView(R.layout.activity_common_list);

		// Shown only once at creation; the first response closes it, and later resumes reload
		// without a dialog.
		showDialog(myContext, getResources().getString(R.string.loading));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on each resume picks up groups joined or left on other screens.
		getData();
	}

	private void getData() {

		String urlStr = "groups/" + MyApplication.getInstance().getPrefsStore().getUserId()
				+ "/within";
		ApiClient.getInstance().get(myContext, urlStr, null, new ApiClient.ResultCallback() {

			@Override
			public void resultData(String data) {
				closeDialog();
				if (data != null) {

					try {
						JSONObject js = new JSONObject(data);
						int result = js.getInt("result");
						if (result == 1) {
							String dataStr = js.getJSONArray("data").toString();

							Gson gson = new Gson();
							Type type = new TypeToken<List<GroupListData>>() {
							}.getType();
							mData = (List<GroupListData>) gson
									.fromJson(dataStr, type);

							if (mData != null) {
								// Clearing first drops groups the user has left; a repeated
								// groupId keeps the last entry.
								MyApplication.getInstance().groupListMap.clear();
								for (GroupListData gData : mData) {
									MyApplication.getInstance().groupListMap.put(gData.groupId, gData);
								}
								mAdapter.setGroups(mData);
							}
						} else {
							// A result other than 1 shows the server's message and leaves the
							// current list in place.
							showToast(myContext, js.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText("我的群组");
		mListView = (ListView) findViewById(R.id.common_list);
		mAdapter = new GroupAdapter(myContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (RongIM.getInstance() != null) {
					// Rows map one to one onto mData because the same list was handed to the
					// adapter.
					RongIM.getInstance().startGroupChat(myContext, mData.get(position).groupId, mData.get(position).groupName);
				}
			}
		});

		LinearLayout emptyLayout  = (LinearLayout) findViewById(R.id.listview_mine_none);
		TextView noneText = (TextView) emptyLayout.findViewById(R.id.empty_text);
		noneText.setText(R.string.msg_group_none);
		mListView.setEmptyView(emptyLayout);
	}

}
