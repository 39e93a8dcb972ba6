/*
 * Lists the projects the user has left messages on, reading them from the application's data
 * model, and opens ProjectInfoActivity for the tapped row. The list is rebuilt on every onResume,
 * so returning to the screen shows current data, and an empty result swaps in the empty-state
 * layout.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.adapter.MyLeaveMessageAdapter;

import data.ProjectInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言项目
 */
public class MyLeaveMessageActivity extends BaseActivity {
	private ListView listView;
	/**
	 * Replaced on each onResume; the click listener indexes into it, so row positions match the
	 * adapter built from this same list.
	 */
	List<ProjectInfoData> infos;
	private MyLeaveMessageAdapter adapter;

	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText("留言项目");
		mEmptyTxtView.setText("您还没有留言过任何生意街项目");
		listView = (ListView) findViewById(R.id.common_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(MyLeaveMessageActivity.this,
						ProjectInfoActivity.class);
				// Passes the tapped project's id under the "projectid" extra.
				it.putExtra("projectid", infos.get(position).getPro_id());
				startActivity(it);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
	}

	@Override
	protected void onResume() {
		// A failing lookup falls back to an empty list, so the screen shows its empty state
		// instead of stopping.
		try {
			infos = MyApplication.getInstance().dataModel.getLeaveProjects();
		} catch (Exception e) {
			e.printStackTrace();
			infos = new ArrayList<ProjectInfoData>();
		}

		// Null and empty results both show the empty layout; otherwise a new adapter is built over
		// the fresh list each time.
		if (infos != null && infos.size() > 0) {
			mEmptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter = new MyLeaveMessageAdapter(MyLeaveMessageActivity.this,
					infos);
			listView.setAdapter(adapter);
		} else {
			mEmptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		super.onResume();
	}

}
