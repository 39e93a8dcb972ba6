/*
 * Shows the user's saved projects, optionally in a multi-select mode chosen by the isSelect extra.
 * ProjectCollectPresenter loads the list and drives the view through setListData, showNoneView,
 * setRightText and Destory. Item taps and the right-hand button are passed on to the presenter,
 * which decides what selection or submit does.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.ProjectCollectPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.ShareAndCollectProjectAdapter;
import com.bravavex.shengyijie.activity.view.contract.ProjectListView;

import data.ProjectInfoData;

import java.util.List;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ProjectListView {

	@BindView(viewId = R.id.listview_mine_list)
	private ListView listview;

	@BindView(viewId = R.id.listview_mine_none)
	private LinearLayout none;
	@BindView(viewId = R.id.empty_text)
	private TextView empty_text;


	/**
	 * Stays false unless the launching intent carries ISSELECT.
	 */
	private boolean isSelect;

	public static final String ISSELECT = "isSelect";


	ProjectCollectPresenter presenter;

	ShareAndCollectProjectAdapter adapter;


	@Override
	protected void initView() {
		super.initView();
		ViewInjector.inject(this);


		mTitleView.setText("我的收藏");
		empty_text.setText(R.string.msg_none_collect);
		listview.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_share_one);


		if (getIntent().hasExtra(ISSELECT)) {
			isSelect = getIntent().getBooleanExtra(ISSELECT, false);
		}

		presenter = new ProjectCollectPresenter(this, this);
		// The mode is set before load(), so the first setListData call already receives it.
		presenter.setMultiChoice(isSelect);
		presenter.load();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.base_right_txt:
				// This button only gets a listener once the presenter calls setRightText.
				presenter.submit(v);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		presenter.selectProject(position);
	}

	@Override
	public void showNoneView(boolean isVisible) {
		// The empty-state layout and the list are always shown exclusively of each other.
		if(isVisible) {
			none.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		} else {
			none.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void Destory() {
		finish();
	}

	@Override
	public void setListData(List<ProjectInfoData> projects, boolean multiChoice) {
		// setSelectable runs only when the adapter is first created, so a multiChoice value passed
		// in later calls is ignored.
		if(adapter==null) {
			adapter = new ShareAndCollectProjectAdapter(this);
			listview.setAdapter(adapter);
			adapter.setSelectable(multiChoice);
		}

		adapter.setProjects(projects);
	}

	@Override
	public void setRightText(String text) {
		mRightTextView.setVisibility(View.VISIBLE);
		mRightTextView.setText(text);
		mRightTextView.setOnClickListener(this);
	}
}
