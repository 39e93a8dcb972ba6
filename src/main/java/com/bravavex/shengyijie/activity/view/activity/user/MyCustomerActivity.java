/*
 * Lists the user's customers in a swipe list, with a footer that shows load state, while a
 * presenter holds the data. onCreate wires the adapter, footer, row and scroll listeners, then
 * creates CustomerListPresenter and asks it to refresh. The presenter answers through the
 * CustomerListView methods at the end, which push rows into the adapter and switch the footer. Row
 * taps and row actions (delete, call, follow-up check) pass the row position to the presenter, and
 * stopping at the bottom of the list asks it for the next page.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.roamer.slidelistview.SlideListView;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.CustomerListPresenter;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.CustomerListView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.SlideAdapter;
import com.bravavex.shengyijie.activity.view.widget.FooterView;

import data.CustomerData;

import java.util.ArrayList;

public class MyCustomerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CustomerListView{

	CustomerListPresenter presenter;
	
	@BindView(viewId=R.id.slide_listView)
	private SlideListView lv_customer;
	
	private SlideAdapter slideAdapter;
	private FooterView mFootView;

	@Override
	protected void initView() {
		super.initView();
		ViewInjector.inject(this);
		mTitleView.setText(R.string.customer_added_customer);
		mTitleView.setVisibility(View.VISIBLE);
		ll_search.setVisibility(View.GONE);
		base_search.setOnClickListener(this);
		
		// The footer is inflated here, so initView must have run before onCreate adds it to the
		// list.
		mFootView = (FooterView) LayoutInflater.from(myContext).inflate(R.layout.load_more, null);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request 10032 coming back with result 10033 reloads the list; any other pair is
		// ignored.
		case 10032:
			if(resultCode == 10033){
				presenter.refresh();
			}
			break;

		default:
			break;
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the right image's id is handled; clicks from any other view do nothing.
		case R.id.base_right_img:
			presenter.addCustomer(v);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_customer);
		
		// initView is not called in this method, yet lv_customer and mFootView used below are set
		// there, so both must already be assigned by this point.
		slideAdapter = new SlideAdapter(myContext);
		slideAdapter.setShowProject(true);
		lv_customer.addFooterView(mFootView);
		lv_customer.setAdapter(slideAdapter);
		lv_customer.setOnItemClickListener(this);
		// Must follow the adapter's creation, because it registers the row callback on
		// slideAdapter.
		setOnCLickListener();
		
		// The listeners above reach presenter only when events fire, so creating it after them
		// still works.
		presenter = new CustomerListPresenter(this, this);
		presenter.refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		presenter.openCustomerDetail(position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	void setOnCLickListener(){
		lv_customer.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断是否滚动到底部
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						presenter.loadMore();
					}
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		//删除回调函数
		slideAdapter.setOnItemDeleteClick( new OnItemDeleteClick() {
			
			@Override
			public void itemDeleteClick(int position) {
				presenter.deleteCustomerAt(position);
			}

			@Override
			public void itemPhoneClick(int position) {
				presenter.callCustomer(position);
			}

			@Override
			public void itemcheckbox(int position, boolean isCheck) {
				presenter.setFollowUp(position,isCheck);
			}
		});
	}
	
	/**
	 * Row callback the adapters call with a row position. MyDownloadCustomerActivity implements it
	 * as well.
	 */
	public  interface OnItemDeleteClick {
	  void  itemDeleteClick(int position);
	  void  itemPhoneClick(int position);
	  void  itemcheckbox(int position,boolean isCheck);
	}

	/**
	 * The presenter drives the footer through these three states: no more data, idle and loading.
	 */
	@Override
	public void setFootViewNomore() {
		mFootView.showNoMore();
	}

	@Override
	public void setFootViewpreLoad() {
		mFootView.showIdle();
	}

	@Override
	public void setFootViewLoading() {
		mFootView.showLoading();
	}

	@Override
	public void setAdapterData(ArrayList<CustomerData> list) {
		slideAdapter.setCustomers(list);
	}
}
