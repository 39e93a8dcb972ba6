/*
 * Shows the user's customers in a sliding list with a load-more footer, driven by
 * FollowedCustomerPresenter. initView, run from setContentView, injects the list and inflates the
 * footer; onCreate then attaches the footer and adapter, wires the listeners and asks the
 * presenter to refresh. The presenter feeds rows through setAdapterData and switches the footer
 * between loading, no-more and idle. Stopping at the bottom of the list requests the next page,
 * and row taps, deletes, phone buttons and check boxes are forwarded by position.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.roamer.slidelistview.SlideListView;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.FollowedCustomerPresenter;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.CustomerListView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.PrincipalAdapter;
import com.bravavex.shengyijie.activity.view.widget.FooterView;

import data.CustomerData;

import java.util.ArrayList;

public class PrincipalActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CustomerListView {

	private PrincipalAdapter slideAdapter;
	@BindView(viewId = R.id.slide_listView)
	private SlideListView lv_customer;

	FollowedCustomerPresenter presenter;

	private FooterView mFootView;

	@Override
	protected void initView() {
		super.initView();
		ViewInjector.inject(this);
		mTitleView.setText("我的客户");
		ll_search.setVisibility(View.GONE);
		base_search.setOnClickListener(this);

		// Inflated here so that it already exists when onCreate adds it as the list footer.
		mFootView = (FooterView) LayoutInflater.from(myContext).inflate(
				R.layout.load_more, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_customer);

		slideAdapter = new PrincipalAdapter(myContext);
		slideAdapter.setShowProjectName(true);
		// The footer goes on before setAdapter, as older ListView versions require.
		lv_customer.addFooterView(mFootView);
		lv_customer.setAdapter(slideAdapter);
		lv_customer.setOnItemClickListener(this);
		setOnCLickListener();

		presenter = new FollowedCustomerPresenter(this, this);
		// The listeners are wired before the first refresh, so the presenter's callbacks find the
		// adapter and footer ready.
		presenter.refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		presenter.openCustomerDetail(position);
	}

	@Override
	public void setAdapterData(ArrayList<CustomerData> array) {
		slideAdapter.setCustomers(array);
	}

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

	void setOnCLickListener() {

		lv_customer.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// getCount includes the footer, so this passes once scrolling stops with the
					// footer row in view. With 20 customers the count is 21, and a last visible
					// position of 20 triggers loadMore. Fling and touch scrolling do nothing.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						presenter.loadMore();
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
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

		// The listener interface comes from MyCustomerActivity. Each callback forwards the row
		// position, and the check box also forwards its new state.
		slideAdapter.setDeleteListener(new MyCustomerActivity.OnItemDeleteClick() {

			@Override
			public void itemDeleteClick(int position) {
				presenter.removeCustomer(position);
			}

			@Override
			public void itemPhoneClick(int position) {
				presenter.showContactDialog(position);
			}

			@Override
			public void itemcheckbox(int position, boolean ischeck) {
				presenter.setFollowUp(position, ischeck);
			}
		});

	}

}
