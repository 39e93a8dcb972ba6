/*
 * Lists downloaded customers under two filter headers that open a catalog popup. initView binds
 * the views, creates DownloadedCustomerPresenter, sets up the header, footer, adapter, popup and
 * listeners, then asks the presenter for catalogs, and onCreate later calls refresh. The presenter
 * drives the screen through CustomerPopView: it opens or closes the popup, sets the filter labels,
 * switches the footer and hands rows to the adapter. onItemClick serves both the customer list and
 * the popup's grid, telling them apart by the parent view's id.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.roamer.slidelistview.SlideListView;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.DownloadedCustomerPresenter;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.CustomerPopView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.MyDownloadCustomerAdapter;
import com.bravavex.shengyijie.activity.view.dialog.CatalogPopup;
import com.bravavex.shengyijie.activity.view.widget.FooterView;

import data.CatalogData;
import data.CustomerData;

import java.util.ArrayList;

/**
 * @简述 我的客户的下载页面
 */
public class MyDownloadCustomerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CustomerPopView{
	@BindView(viewId=R.id.slide_listView)
	private SlideListView slideListView;
	private MyDownloadCustomerAdapter slideAdapter;
	@BindView(viewId=R.id.ll_investment)
	public LinearLayout ll_investment;
	@BindView(viewId=R.id.ll_industry)
	public LinearLayout ll_industry;
	private ImageView img_1,img_2;
	private TextView tv_1,tv_2;
	/**
	 * Created in initView; showPopWindow also creates it if it is still null.
	 */
	private CatalogPopup mPopupWindow;
	DownloadedCustomerPresenter presenter;

	@Override
	public void showPopWindow(View view,ArrayList<CatalogData> datas) {
		if (mPopupWindow == null) {
			mPopupWindow = new CatalogPopup(this);
		}
		mPopupWindow.show(view,datas,this);
	}

	@Override
	public void closePopWindow() {
		if(mPopupWindow != null){
			mPopupWindow.dismiss();
		}
	}
	@Override
	protected void initView() {
		super.initView();
		ViewInjector.inject(this);
		// The presenter is created here, not in onCreate, so the refresh in onCreate needs
		// initView to have run by then.
		presenter = new DownloadedCustomerPresenter(this,this);

		mTitleView.setText("我的客户");
		mTitleView.setVisibility(View.VISIBLE);
		ll_search.setVisibility(View.GONE);
		base_search.setOnClickListener(this);
		
		mRightTextView.setVisibility(View.GONE);
		mRightImageView.setVisibility(View.VISIBLE);
		mRightImageView.setImageResource(R.mipmap.ic_add);
		
		findViewById(R.id.rl_bottom).setVisibility(View.GONE);
		
		
		// Both headers share one item layout, so each lookup is scoped to its own header with the
		// same img and tv ids.
		img_1=(ImageView)ll_investment.findViewById(R.id.img);
		img_2=(ImageView)ll_industry.findViewById(R.id.img);
		tv_2=(TextView)ll_industry.findViewById(R.id.tv);
		tv_1=(TextView)ll_investment.findViewById(R.id.tv);
		// Only the industry label gets a fixed default; the investment label is set later through
		// setTv1.
		tv_2.setText("行业");
		
		ll_investment.setOnClickListener(this);
		ll_industry.setOnClickListener(this);
		mRightImageView.setOnClickListener(this);
		
		// A footer is added only when the list has none, so running initView again does not stack
		// a second one.
		if(slideListView.getFooterViewsCount() == 0){
			mFootView = (FooterView) LayoutInflater.from(myContext).inflate(R.layout.load_more, null);
			slideListView.addFooterView(mFootView);
		}
		
		slideAdapter = new MyDownloadCustomerAdapter(myContext);
		slideListView.setAdapter(slideAdapter);
		slideListView.setOnItemClickListener(this);
		mPopupWindow = new CatalogPopup(this);
		// scroll registers on slideAdapter, so it must run after the adapter is created above.
		scroll();

		presenter.loadCatalogs();
	}

	@Override
	public void setTv1(String string) {
		tv_1.setText(string);		
	}

	@Override
	public void setTv2(String string) {
		tv_2.setText(string);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ll_investment:
			presenter.showInvestmentFilter(v);
			break;
		case R.id.ll_industry:
			presenter.showIndustryFilter(v);
			break;
		case R.id.base_search:
			presenter.openSearch(v);
			break;
		case R.id.base_right_img:
			presenter.onAddClick(v);
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investors);
		// presenter exists only once initView has run, so initView must already have run here.
		presenter.refresh();
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The parent id separates a tap on a customer row from a pick in the popup's grid_hotcity
		// grid. Either way the position goes straight to the presenter.
		switch (parent.getId()) {
		case R.id.slide_listView:   //进入详情页面
			presenter.openCustomerDetail(position);
			break;
		case R.id.grid_hotcity:
			presenter.onCatalogSelected(position);
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	public void scroll(){
		//删除监听回调函数
		slideAdapter.setOnItemDeleteClick(new MyCustomerActivity.OnItemDeleteClick() {
			
			@Override
			public void itemDeleteClick(int position) {
				presenter.deleteItem(position);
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
	 
		
		slideListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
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
	}

	/**
	 * Assigned only in initView's footer branch, when the list had no footer yet.
	 */
	private FooterView mFootView;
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
