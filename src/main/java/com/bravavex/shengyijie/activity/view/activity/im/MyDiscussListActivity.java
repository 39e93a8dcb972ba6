/*
 * Lists the user's discussion groups in a pull-to-refresh list, leaving loading and chat start to
 * GroupListPresenter. The activity is both the presenter's context and its GroupListView, so the
 * presenter hands results back through setListData. An empty view shows the loading text until the
 * first result arrives, then switches to the "no discussions" message.
 */
package com.bravavex.shengyijie.activity.view.activity.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.GroupListPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.GroupAdapter;
import com.bravavex.shengyijie.activity.view.contract.GroupListView;

import data.GroupListData;

import java.util.List;

public class MyDiscussListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, GroupListView {

	private GroupListPresenter presenter;

	private PullToRefreshListView mPullListView;
	private ListView mListView;

	private GroupAdapter mAdapter;

	TextView noneText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPullListView = new PullToRefreshListView(this);
		setContentView(mPullListView);
		mListView = mPullListView.getRefreshableView();
		mPullListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);

		// Inflated without a parent, then added to the list's parent so setEmptyView has an
		// attached view to show.
		LinearLayout emptyLayout = (LinearLayout) LayoutInflater.from(
				myContext).inflate(R.layout.layout_empty, null);
		noneText = (TextView) emptyLayout.findViewById(R.id.empty_text);
		noneText.setText(R.string.loading);
		((ViewGroup) mListView.getParent()).addView(emptyLayout);
		mListView.setEmptyView(emptyLayout);

		// The presenter is built last because its callbacks touch mListView and noneText, which
		// must already exist.
		presenter = new GroupListPresenter(this, this);
		presenter.refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText("我的讨论组");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The raw row position goes to the presenter, which resolves it against the groups it
		// delivered.
		presenter.startGroupChat(position);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		presenter.refresh();
	}

	/**
	 * Pull-up has no action; only pull-down triggers a reload.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void setListData(List<GroupListData> data) {
		// The adapter is created on the first delivery and reused afterwards.
		if (mAdapter == null) {
			mAdapter = new GroupAdapter(myContext);
			mListView.setAdapter(mAdapter);
		}
		mAdapter.setGroups(data);

		// Both completions are called so the spinner stops whichever gesture started the refresh.
		mPullListView.onPullUpRefreshComplete();
		mPullListView.onPullDownRefreshComplete();

		// After the first load the empty view reads as "none" instead of "loading".
		noneText.setText(R.string.msg_discuss_none);
	}
}
