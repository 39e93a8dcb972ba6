/*
 * Shows a paged list of received materials. onCreate wires a ListView with a load-more footer, and
 * ReceivedDataPresenter fetches the data. The presenter returns items through setData and switches
 * the footer between loading, no-more and idle through the setFoot methods. When a scroll comes to
 * rest with the last row in view, the presenter is asked for the next page.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.ReceivedDataPresenter;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.DataFootListView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.DataAdapter;
import com.bravavex.shengyijie.activity.view.widget.FooterView;

import data.ReceivedData;

import java.util.ArrayList;

/**
 * 我收到的资料
 */
public class ReceivedDatasActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, DataFootListView {

    @BindView(viewId = R.id.lv_systeminfo)
    private ListView lv_systeminfo;

    private FooterView mFootView;

    private ArrayList<ReceivedData> receivedDatas = new ArrayList<ReceivedData>();
    private String userId;
    private DataAdapter dataAdapter;
    private int count = 10;
    private int nextPage = 1;
    private int pageSize = 10;
    private boolean isLoading;

    ReceivedDataPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notification);
        mTitleView.setText("我收到的资料");
        // Inflated without a parent so it can be handed to addFooterView; FooterView's
        // showLoading, showNoMore and showIdle later change what this row shows.
        mFootView = (FooterView) LayoutInflater.from(myContext).inflate(R.layout.load_more, null);
        // Fills lv_systeminfo from its @BindView id, so it must run before the list is touched
        // below or lv_systeminfo is still null.
        ViewInjector.inject(this);
        userId = MyApplication.getInstance().getPrefsStore().getUserId();
        dataAdapter = new DataAdapter(myContext);
        // Added before setAdapter, so the footer row is counted in the list's getCount.
        lv_systeminfo.addFooterView(mFootView);
        lv_systeminfo.setAdapter(dataAdapter);
        lv_systeminfo.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // getCount includes the footer, so this holds when the footer is the last
                        // visible row: with 10 items the count is 11, and position 10 must be
                        // visible. Checking only on SCROLL_STATE_IDLE asks once per settled
                        // scroll, not on every frame.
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
        // The listener above only calls presenter on a user scroll, so creating it here is early
        // enough; refresh starts the first load.
        presenter = new ReceivedDataPresenter(this, this);
        presenter.refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (position == receivedDatas.size() - 1) {
            presenter.loadMore();
        }
    }

    @Override
    public void setFootLoading() {
        mFootView.showLoading();
    }

    @Override
    public void setFootNoMore() {
        mFootView.showNoMore();
    }

    @Override
    public void setFootPreLoad() {
        mFootView.showIdle();
    }

    @Override
    public void setData(ArrayList<ReceivedData> receivedDatas) {
        dataAdapter.setItems(receivedDatas);
    }

}
