/*
 * Searches projects as the user types and pages through the results with a load-more footer. Text
 * edits go to ProjectSearchPresenter.search, and stopping with the last position visible calls its
 * loadMore. The presenter drives the screen back through setData, showEmptyView, setDataEmpty and
 * the three footer-state calls. One ProjectListNewAdapter is kept for the life of the screen, and
 * later results are passed to that same adapter. Row taps reach the presenter by position.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.EmptyType;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.ProjectSearchPresenter;
import com.bravavex.shengyijie.activity.view.adapter.ProjectListNewAdapter;
import com.bravavex.shengyijie.activity.view.contract.FootListView;
import com.bravavex.shengyijie.activity.view.widget.FooterView;

import java.util.ArrayList;

public class SearchProjectActivity extends BaseActivity implements TextWatcher,
		OnClickListener, OnItemClickListener, OnEditorActionListener,
		FootListView {

	private ProjectListNewAdapter adapter;

	@BindView(viewId = R.id.common_list)
	private ListView mListView;

	private TextView empty_text;

	private ImageView empty_img;

	ProjectSearchPresenter presenter;

	private FooterView mFootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		ViewInjector.inject(this);
		// The activity is passed twice: once as the context and once as the FootListView the
		// presenter reports to.
		presenter = new ProjectSearchPresenter(this, this);
		mTitleView.setVisibility(View.GONE);
		ll_search.setVisibility(View.VISIBLE);
		base_search.setFocusable(true);
		base_search.setFocusableInTouchMode(true);
		base_search.setOnEditorActionListener(this); // 当输入法是搜索的时候
		base_search.addTextChangedListener(this);
		iv_delete_edit.setOnClickListener(this);
		LinearLayout emptyView = (LinearLayout) findViewById(R.id.listview_mine_none);
		empty_text = (TextView) emptyView.findViewById(R.id.empty_text);
		empty_img = (ImageView) emptyView.findViewById(R.id.empty_img);
		empty_text.setText(R.string.msg_search_none);
		empty_img.setImageResource(R.mipmap.picture_search_no);
		mListView.setEmptyView(emptyView);

		// Inflated with no parent, so the cast holds only if the load_more layout's root is a
		// FooterView. It is added before any adapter is set, which older Android versions require
		// for footers.
		mFootView = (FooterView) LayoutInflater.from(myContext).inflate(
				R.layout.load_more, null);
		mListView.addFooterView(mFootView);
		showKeyBoard(base_search);
		mListView.setOnItemClickListener(this);

		mListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

					break;
				case OnScrollListener.SCROLL_STATE_FLING:

					break;
				// getCount includes the footer, so the check fires when the footer itself is
				// visible. With 10 projects the count is 11, and loadMore runs once position 10
				// shows. With no rows the count is 1, and it runs as soon as scrolling stops.
				// Nothing here runs during a fling.
				case SCROLL_STATE_IDLE:
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						presenter.loadMore();
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete_edit: {
			base_search.setText("");
			break;
		}
		default:
			break;
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().length() > 0) {
			iv_delete_edit.setVisibility(View.VISIBLE);
			// Every keystroke that leaves text starts a new search. An emptied box only hides the
			// delete icon.
			presenter.search(s.toString());
		} else {
			iv_delete_edit.setVisibility(View.GONE);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void showEmptyView(EmptyType emptyType) {
		super.showEmptyView(emptyType);
		if (emptyType == EmptyType.Empty_TYPE_NET_ERROR) {
			empty_img.setImageResource(R.mipmap.picture_network_no);
			empty_text.setText(R.string.net_error);
		} else if (emptyType == EmptyType.Empty_TYPE_SEARCHNOTHING) {
			empty_text.setText(R.string.msg_search_none);
			empty_img.setImageResource(R.mipmap.picture_search_no);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer comes after the rows, so a tap on it arrives with a position equal to the
		// number of projects.
		presenter.onItemClick(position);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		base_search.getEditableText().toString().trim();
		hideKeyBoard();
		return false;
	}

	@Override
	public void setData(ArrayList list) {
		// The adapter is created only on the first call, with that list. Every call, the first
		// included, then hands its list to setProjects on the same adapter.
		if (adapter == null) {
			adapter = new ProjectListNewAdapter(myContext, list);
			mListView.setAdapter(adapter);
		}
		adapter.setProjects(list);
	}

	public void setDataEmpty(String emptyMessage) {
		mListView.setVisibility(View.GONE);
		mEmptyLayout.setVisibility(View.VISIBLE);
		mEmptyTxtView.setText(emptyMessage);
	}

	/**
	 * The presenter chooses the footer's look through these three calls. Each one maps to a single
	 * FooterView state: loading, no more, or idle.
	 */
	@Override
	public void setFootViewLoading() {
		mFootView.showLoading();
	}

	@Override
	public void setFootViewNomore() {
		mFootView.showNoMore();
	}

	@Override
	public void setFootViewpreLoad() {
		mFootView.showIdle();
	}
}
