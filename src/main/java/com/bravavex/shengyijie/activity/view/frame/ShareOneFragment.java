/*
 * Shows the current user's shared projects in a list and opens a project's detail screen when a
 * row is tapped. onCreateView inflates the layout, then initView binds the list and its empty
 * view, then initData fills the list. initData uses the views that initView has just bound, so the
 * two must run in that order. The loaded list is kept in a field and outlives each view, while the
 * views are bound again every time.
 */
package com.bravavex.shengyijie.activity.view.frame;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.adapter.ShareAndCollectProjectAdapter;

import data.ProjectInfoData;

import java.util.ArrayList;
import java.util.List;

public class ShareOneFragment extends BaseFragment {
	
	private ListView list;	
	private ShareAndCollectProjectAdapter adapter;
	private LinearLayout none;													
	private TextView noneText;
	List<ProjectInfoData> projectList;

	/**
	 * Loads the user's shared projects only once, because projectList survives a new onCreateView
	 * and is reused. A failed load is not kept, so it is tried again on the next onCreateView, and
	 * the empty view shows a load failure instead of the error propagating.
	 */
	public void initData() {		
		if(projectList == null){
			try {
				projectList = MyApplication.getInstance().dataModel.getShareProjects(MyApplication.getInstance().getPrefsStore().getUserId());
			} catch (Exception e) {
				e.printStackTrace();
				noneText.setText("项目加载失败");
				return;
			}
		}
		// An empty result sets no adapter, so the list keeps showing the empty view from initView
		// with its default text. A non-empty result gets a new adapter for the new view.
		if(projectList.size() > 0){
			adapter = new ShareAndCollectProjectAdapter(getActivity(),projectList);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),ProjectInfoActivity.class);
					// The row position indexes projectList directly, which holds because no header
					// views are added to this list. Only the project id is passed on.
					intent.putExtra("projectid", projectList.get(position).getPro_id());
		    		startActivity(intent);
				}
			});
		}
	}

	public void initView(View view) {
		list = (ListView) view.findViewById(R.id.listview_mine_list);
		none = (LinearLayout) view.findViewById(R.id.listview_mine_none);
		noneText = (TextView) none.findViewById(R.id.empty_text);
		// This runs on every view creation, so a failure text shown by an earlier view is replaced
		// here.
		noneText.setText("您还没有分享过任何生意街项目");
		list.setEmptyView(none);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_share_one, container,
				false);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void onPause() {		
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
