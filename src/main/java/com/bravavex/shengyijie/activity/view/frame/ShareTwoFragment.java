/*
 * Lists the current user's shared information items and opens the detail screen for a tapped item.
 * onCreateView inflates the layout, then initView binds the list and empty view and sets the
 * default empty text. initData then loads the items once and attaches the adapter. The item list
 * is kept in a field across view recreation; the views are bound again each time.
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
import com.bravavex.shengyijie.activity.view.adapter.InformationListAdapter;
import com.bravavex.shengyijie.activity.view.activity.user.InformationDetailsNewActivity;

import data.BusinessInfoDetailData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareTwoFragment extends BaseFragment {
	
	private ListView list;
	List<BusinessInfoDetailData> informationList;
	private InformationListAdapter adapter;
	private LinearLayout none;													
	private TextView noneText;

	/**
	 * Loads shared information once per fragment instance after a successful load; the list is kept
	 * across view recreation. A load failure leaves the list unloaded, so the next view creation
	 * tries again, and the empty view shows a load failure text.
	 */
	public void initData() {		
		if(informationList == null){
			try {
				informationList = MyApplication.getInstance().dataModel.getShareInfos(MyApplication.getInstance().getPrefsStore().getUserId());
			} catch (Exception e) {
				e.printStackTrace();
				noneText.setText("资讯加载失败，请稍后重试");
				return;
			}
		}
		// With zero items no adapter or click listener is set, and the empty view keeps its
		// default text.
		if(informationList.size() > 0){
			adapter = new InformationListAdapter(getActivity(),informationList);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),InformationDetailsNewActivity.class);
					// The whole record goes into the extra rather than an id. The cast to
					// Serializable selects the Serializable overload of putExtra, under the key
					// informationDetail.
					intent.putExtra("informationDetail", (Serializable) informationList.get(position));
					startActivity(intent);
				}
			});
		}
	}

	public void initView(View view) {
		list = (ListView) view.findViewById(R.id.listview_mine_list);
		none = (LinearLayout) view.findViewById(R.id.listview_mine_none);
		noneText = (TextView) none.findViewById(R.id.empty_text);
		noneText.setText("您还没有分享过任何生意街资讯");
		list.setEmptyView(none);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the project list's layout, so both fragments depend on the same
		// listview_mine_list, listview_mine_none and empty_text ids.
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
