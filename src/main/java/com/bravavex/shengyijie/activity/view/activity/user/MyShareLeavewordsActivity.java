/*
 * Shows shared entries in a list nested inside a pull-to-refresh scroll view and hands each user
 * action to ShareLeaveWordListPresenter. onCreate builds the view tree, injects annotated fields
 * from the inflated content, creates the presenter, wires the adapter and refresh callbacks in
 * initListener, then asks the presenter for the first page. The presenter calls back through the
 * RefreshListView methods to fill the adapter and to end the pull-down or pull-up animations. Row
 * buttons, row taps, the announcement image and the title's right text each map to a single
 * presenter call.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshScrollView;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.ShareLeaveWordListPresenter;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ClickBind;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.view.contract.RefreshListView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.MyShareAdapter;
import com.bravavex.shengyijie.activity.view.widget.ListViewForScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyShareLeavewordsActivity extends BaseActivity implements
        View.OnClickListener, RefreshListView {


    /**
     * Created in initListener; setAdapterData writes into it, so it must exist before the
     * presenter's first refresh delivers data.
     */
    MyShareAdapter adapter;

    /**
     * Resolved against the inflated share content rather than the activity layout, because
     * onCreate passes that root to ViewInjector.inject.
     */
    @BindView(viewId = R.id.project_list)
    ListViewForScrollView slideListView;
    /**
     * Click binding routes taps on this image to onClick, which opens the share guide.
     */
    @ClickBind
    @BindView(viewId = R.id.img_announced)
    ImageView announcedView;
    ShareLeaveWordListPresenter presenter;
    private PullToRefreshScrollView pullToRefreshScrollView;
    ScrollView scrollView;

    /**
     * Needs presenter, slideListView and pullToRefreshScrollView already set; the callbacks reach
     * the presenter only later, when the user acts. Pulling down reloads from the start, and
     * pulling up asks for the next page.
     */
    private void initListener(){
        adapter = new MyShareAdapter(MyShareLeavewordsActivity.this);
        adapter.setListener(new MyShareAdapter.ShareItemListener() {

            @Override
            public void itemButtonClick(int position) {
                presenter.confirmHeadquartersHelp(position);
            }

            @Override
            public void itemCallClick(int position) {
                presenter.callVisitor(position);
            }

        });

        slideListView
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        presenter.openLeaveWordInfo(position);
                    }
                });

        slideListView.setAdapter(adapter);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                TimestampLogger.logInfo("syj", "onPullDownToRefresh");
                presenter.reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                TimestampLogger.logInfo("syj","onPullUpToRefresh");
                presenter.loadMore();
            }
        });
    }

    @Override
    protected void initView() {
        // BaseActivity runs initView from setContentView, before the share content is inflated, so
        // only the base title views are touched here.
        super.initView();
        mTitleView.setText("我的分享");
        mRightTextView.setText("已分享");
        mRightTextView.setVisibility(View.VISIBLE);
        // Clicks on the title's right text arrive in this activity's onClick.
        mRightTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_announced:
                presenter.openShareGuide();
                break;

            // Opens the collector share screen for the title's right text registered in initView.
            case R.id.base_right_txt:
                presenter.openCollectorShare();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);


        pullToRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.scroll_view);
        // Both loading modes are switched on so that the pull-up callback in initListener can
        // request more pages.
        pullToRefreshScrollView.setPullLoadEnabled(true);
        pullToRefreshScrollView.setScrollLoadEnabled(true);
        scrollView = pullToRefreshScrollView.getRefreshableView();
        // The list lives inside this inflated layout, which becomes the scroll view's child;
        // injection and click binding must follow it so the annotated fields resolve.
        View myShareContent = getLayoutInflater().inflate(R.layout.activity_share_content,null);
        scrollView.addView(myShareContent);
        ViewInjector.inject(this, myShareContent);
        ViewInjector.bindClickListeners(this, this);
        // The presenter is created before initListener, and onRefresh is called last, so the
        // adapter that the first results go into already exists.
        presenter = new ShareLeaveWordListPresenter(this, this);
        initListener();
        presenter.onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.test, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPullDownRefreshComplete() {
        pullToRefreshScrollView.onPullDownRefreshComplete();
        // Labels the header with the refresh moment as month-day hour:minute, in the device's
        // default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        pullToRefreshScrollView.setLastUpdatedLabel(format.format(new Date(System.currentTimeMillis())));
    }

    @Override
    public void onPullUpRefreshComplete() {
        pullToRefreshScrollView.onPullUpRefreshComplete();
    }

    @Override
    public void setAdapterData(ArrayList array) {
        // The raw ArrayList goes straight to the adapter; its element type is whatever the
        // presenter supplies.
        adapter.setShares(array);
    }
}
