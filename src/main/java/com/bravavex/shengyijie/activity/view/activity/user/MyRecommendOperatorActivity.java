/*
 * Shows the operators the user has introduced in a swipe-enabled list with a "load more" footer.
 * RecommendOperatorPresenter supplies the rows and footer state through the RecommendOperatorView
 * callbacks. Stopping a scroll with the footer in view requests the next page. The adapter's
 * delete callback and row taps are forwarded by position to the presenter.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.roamer.slidelistview.SlideListView;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.RecommendOperatorPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.MyRecommendOperatorAdapter;
import com.bravavex.shengyijie.activity.view.contract.RecommendOperatorView;
import com.bravavex.shengyijie.activity.view.widget.FooterView;

import data.RecommendOperator;

import java.util.ArrayList;

/**
 * Receives the adapter's row callbacks through MyCustomerActivity.OnItemDeleteClick; of these,
 * only delete does anything here.
 */
public class MyRecommendOperatorActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        MyCustomerActivity.OnItemDeleteClick, RecommendOperatorView {

    @BindView(viewId = R.id.slide_listView)
    private SlideListView slideListView;

    // 当前界面adapter
    private MyRecommendOperatorAdapter adapter;

    // 页脚控件
    private FooterView mFootView;

    RecommendOperatorPresenter presenter;

    @Override
    protected void initView() {
        super.initView();
        // Binds slideListView, which onCreate uses right after setContentView.
        ViewInjector.inject(this);
        mTitleView.setText(R.string.customer_introduced);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend_operator);
        presenter = new RecommendOperatorPresenter(this, this);
        // 如果页脚为空就添加界面
        if (slideListView.getFooterViewsCount() == 0) {
            mFootView = (FooterView) LayoutInflater.from(myContext).inflate(
                    R.layout.load_more, null);

            slideListView.addFooterView(mFootView);
        }
        adapter = new MyRecommendOperatorAdapter(myContext);
        slideListView.setAdapter(adapter);
        slideListView.setOnItemClickListener(this);
        // 实现删除点击
        adapter.setOnItemDeleteClick(this);
        slideListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                switch (scrollState) {

                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // getCount includes the footer row, so with 10 operators the count is 11
                        // and loading starts once position 10, the footer, is visible when
                        // scrolling stops.
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            presenter.loadMore();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        // Loads the first page after the adapter and listeners are in place.
        presenter.refresh();
    }

    @Override
    public void itemDeleteClick(int position) {
        presenter.deleteOperator(position);
    }

    @Override
    public void itemcheckbox(int position, boolean isSelect) {
    }

    @Override
    public void itemPhoneClick(int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // No header is added, so the list position matches the adapter index the presenter uses.
        presenter.onItemClick(position);
    }

    @Override
    public void setAdapterData(ArrayList<RecommendOperator> list) {
        adapter.setOperators(list);
    }

    /**
     * Footer states are switched by the presenter as paging starts, finishes or runs out.
     */
    @Override
    public void setFootViewpreLoad() {
        mFootView.showIdle();
    }

    @Override
    public void setFootViewLoading() {
        mFootView.showLoading();
    }

    @Override
    public void setFootViewNomore() {
        mFootView.showNoMore();
    }

}
