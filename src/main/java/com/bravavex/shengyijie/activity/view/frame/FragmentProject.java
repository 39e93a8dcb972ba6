/*
 * Runs the home tab: a search title bar, an auto-advancing banner with indicator dots, a
 * hot-project image, a category grid and a project list, all inside one pull-to-refresh scroll
 * view. onCreateView inflates and finds the views, creates the HomePresenter and then wires the
 * listeners, which hand every click and refresh gesture to the presenter. The presenter answers
 * through the HomeView callbacks below (updateBannerUI, updateGridData, updateProjectUI, the
 * refresh-complete calls), which fill the views. Banner auto-advance runs through mHandler and
 * mRunnable: banner updates and touch releases restart it, finger moves pause it, and onDestroy
 * cancels it.
 */
package com.bravavex.shengyijie.activity.view.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshScrollView;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.EmptyType;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.presenter.HomePresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.BannerPagerAdapter;
import com.bravavex.shengyijie.activity.view.adapter.Grid1Adapter;
import com.bravavex.shengyijie.activity.view.adapter.List1Adapter;
import com.bravavex.shengyijie.activity.view.contract.HomeView;
import com.bravavex.shengyijie.activity.view.widget.GridViewForScrollView;
import com.bravavex.shengyijie.activity.view.widget.ListViewForScrollView;

import data.BannerData;
import data.ProjectListData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FragmentProject extends Fragment implements HomeView{

    private ListViewForScrollView mListView;
    private PullToRefreshScrollView contentView;
    HomePresenter presenter;
    protected ImageView iv_delete_edit;
    private ImageView iv_right;
    private EditText base_search;
    private TextView tv_location;
    BaseActivity mActivity;
    private GridViewForScrollView mGridView;
    private List1Adapter mListAdapter;
    /**
     * Activity context captured in onCreateView and passed to every adapter built here.
     */
    private Context myContent;
    // header view
    private FrameLayout mFrameLayout;
    BannerPagerAdapter mAdsAdapter;
    ViewPager mBannerView;
    private LinearLayout mPointsLL;
    private ImageView mHotProjectLayout;


    private DisplayImageOptions mImgOpts;

    ScrollView scrollView;
    /**
     * Must run after onCreateView has assigned every view field and the presenter, because each
     * listener dereferences them; every listener only forwards to the presenter or the activity.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListenter() {
        iv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.onInvestorsClick(v);
            }
        });

        tv_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.onLocationClick(v);
            }
        });

        // The search field is made non-focusable in initTopView, so a tap reaches this click
        // listener instead of starting text entry; the keyboard is hidden before the presenter
        // opens search.
        base_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mActivity.hideKeyBoard();
                presenter.openSearch();
            }
        });

        // A finger move cancels the pending auto-advance, and release or cancel restarts the full
        // 5-second countdown. Returning false leaves the event to the ViewPager, so manual swiping
        // still works.
        mBannerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startADScroll();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mHandler.removeCallbacks(mRunnable);
                        break;
                }
                return false;
            }
        });

        mHotProjectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onHotProjectClick(v);
            }
        });
        // The grid position is passed as-is; the presenter maps it to a project category.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.openProjectList(position);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.openProjectInfo(position);
            }
        });

        // Both directions only notify the presenter; the spinner stops when the presenter calls
        // onPullDownRefreshComplete or onPullUpRefreshComplete.
        contentView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                TimestampLogger.logInfo("syj", "onPullDownToRefresh");
                presenter.onPullDownRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                TimestampLogger.logInfo("syj", "onPullUpToRefresh");
                presenter.onPullUpRefresh();
            }
        });
    }

    /**
     * Reuses the shared title bar in search mode: back, title and right-text views are hidden,
     * while the search row, location label and right image are shown.
     */
    private void initTopView(View v) {
        FrameLayout mTitle_layout = (FrameLayout) v
                .findViewById(R.id.layout_top);
        mTitle_layout.findViewById(R.id.base_back).setVisibility(View.GONE);
        mTitle_layout.findViewById(R.id.base_title).setVisibility(View.GONE);
        mTitle_layout.findViewById(R.id.base_right_txt)
                .setVisibility(View.GONE);
        mTitle_layout.findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
        iv_delete_edit = (ImageView) mTitle_layout.findViewById(R.id.iv_delete_edit);
        base_search = (EditText) mTitle_layout.findViewById(R.id.base_search);
        iv_right = (ImageView) mTitle_layout.findViewById(R.id.base_right_img);
        tv_location = (TextView) mTitle_layout.findViewById(R.id.tv_location);
        iv_right.setVisibility(View.VISIBLE);
        tv_location.setVisibility(View.VISIBLE);

        iv_right.setImageResource(R.mipmap.ic_invest);
        // With both focus flags off, the EditText never takes input here and acts as a button for
        // the search screen.
        base_search.setFocusable(false);
        base_search.setFocusableInTouchMode(false);
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the auto-advance task runs on it.
     */
    Handler mHandler = new Handler();
    /**
     * Holds the one pending auto-advance task so it can be removed later; it stays null until
     * startADScroll first runs.
     */
    Runnable mRunnable = null;
    private final int AD_SCROLL_TIME = 5000;//广告滚动时间
    /**
     * Removing the previous task before posting keeps at most one task pending, however often this
     * is called (every banner update and every touch release). Each run moves the pager one item
     * forward with animation and then calls this again, so it repeats every 5000 ms. For example,
     * at item 2 the pager moves to item 3 five seconds later, then to item 4.
     */
    final void startADScroll() {
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }

        mHandler.postDelayed(mRunnable = new Runnable() {
            @Override
            public void run() {
                int idx = mBannerView.getCurrentItem();
                mBannerView.setCurrentItem(idx + 1, true);

                startADScroll();
            }
        }, AD_SCROLL_TIME);
    }

    @Override
    public void closeDialog() {
        mActivity.closeDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the presenter created there already exists.
        presenter.initLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myContent = getActivity();
        mActivity = (BaseActivity) getActivity();
        View v = inflater.inflate(R.layout.frame_project, null);
        // The presenter is created after the title views exist and before initListenter, which
        // needs both.
        initTopView(v);
        presenter = new HomePresenter(mActivity, this);

        contentView = (PullToRefreshScrollView)v.findViewById(R.id.scroll_view);
        // The content layout is inflated on its own and added as the refreshable ScrollView's
        // single child.
        View fragmentOneContent = inflater.inflate(R.layout.fragmenttwo_content,null);
        // Both flags let reaching the bottom, by pulling or by scrolling, fire onPullUpToRefresh.
        contentView.setPullLoadEnabled(true);
        contentView.setScrollLoadEnabled(true);
        scrollView = contentView.getRefreshableView();
        scrollView.addView(fragmentOneContent);

        mFrameLayout = (FrameLayout) fragmentOneContent.findViewById(R.id.main_frame);
        mPointsLL = (LinearLayout) fragmentOneContent.findViewById(R.id.main_points_ll);

        mHotProjectLayout = (ImageView) fragmentOneContent.findViewById(R.id.img_hot_project);
        mBannerView = (ViewPager) fragmentOneContent.findViewById(R.id.main_baner);
        mBannerView.setOnPageChangeListener(pageChangeListener);
        mGridView = (GridViewForScrollView) fragmentOneContent.findViewById(R.id.type_grid);

        mListView = (ListViewForScrollView) fragmentOneContent.findViewById(R.id.project_list);

        mImgOpts = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        initListenter();
        return v;
    }

    @Override
    public void onDestroy() {
        // Stops the self-rescheduling task so it no longer moves mBannerView once the fragment is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void onPullDownRefreshComplete() {
        // Ends the pull-down animation and sets the "last updated" label to the current time as
        // month-day and 24-hour hour:minute.
        contentView.onPullDownRefreshComplete();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        contentView.setLastUpdatedLabel(sdf.format(new Date(System.currentTimeMillis())));
    }

    @Override
    public void onPullUpRefreshComplete() {
        contentView.onPullUpRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the location label on every resume, so a change made on another screen shows
        // up when the tab returns.
        presenter.updateLocationText();
        //用户类型不为 3 时隐藏右侧图标 (checked on each resume, so it follows a login or logout)
        if(MyApplication.getInstance().getPrefsStore().getUserAttribute()!=3){
            iv_right.setVisibility(View.INVISIBLE);
        } else {
            iv_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLocation(String location) {
        tv_location.setText(location);
    }

    @Override
    public void showCallDialog(String phone, String name) {
    }

    @Override
    public void showDialog(String message, boolean isShowCancel) {
        mActivity.showDialog(message, isShowCancel);
    }

    @Override
    public void showEmptyView(EmptyType type) {
    }

    @Override
    public void showToast(String string) {
    }

    /**
     * Builds a new adapter on each call, replacing the grid's whole contents instead of updating
     * the old adapter.
     */
    @Override
    public void updatGridData(List<HashMap<String, Object>> mListData) {
        Grid1Adapter gridAdapter = new Grid1Adapter(myContent);
        gridAdapter.setItems(mListData);
        mGridView.setAdapter(gridAdapter);
    }

    /**
     * One dot view per banner, in the same order as the children of mPointsLL; adsCount is the
     * banner count from the last update, so the two lists stay the same length.
     */
    ArrayList<View> pointviews = new ArrayList<>();
    int adsCount = 0;
    @Override
    public void updateBannerUI(ArrayList<BannerData> banners) {
        // The pager adapter is created once; later updates only swap its banner list.
        if(mAdsAdapter == null) {
            mAdsAdapter = new BannerPagerAdapter(myContent);
            mBannerView.setAdapter(mAdsAdapter);
        }

        mAdsAdapter.setBanners(banners);

        // Fewer banners than before: surplus dots are removed from the end. Example: adsCount 5
        // and 3 banners gives i=0 removing index 4 and i=1 removing index 3, leaving dots 0–2.
        if(banners.size() < adsCount){
            for(int i = 0; i < adsCount - banners.size(); i ++){
                pointviews.remove(adsCount - i - 1);
                mPointsLL.removeViewAt(adsCount - i - 1);
            }
        }else {
            // Same count or more: gray dots are appended for the difference. Example: going from 2
            // to 4 banners adds dots 2 and 3; going from 0 to 3 adds three dots, the first one
            // red.
            for (int i = 0; i < banners.size() - adsCount; i++) {
                final View v = new View(myContent);
                // LayoutParams takes pixels, so each dot is 15×15 px with 4 px on each side,
                // whatever the screen density.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
                lp.leftMargin = 4;
                lp.rightMargin = 4;
                v.setLayoutParams(lp);
                v.setBackgroundResource(R.drawable.point_gray);
                // On the initial fill the first dot starts red, marking page 0.
                if (i == 0 && adsCount == 0) {
                    v.setBackgroundResource(R.drawable.point_red);
                }
                pointviews.add(v);
                mPointsLL.addView(v);
            }
        }
        // The new count is recorded before startADScroll resets the five-second countdown.
        adsCount = banners.size();
        startADScroll();
    }

    @Override
    public void updateHotImgUI(String url) {
        ImageLoader.getInstance().displayImage(url,mHotProjectLayout);
    }

    @Override
    public void updateProjectUI(ArrayList<ProjectListData> projects, int refresh) {
        // The adapter is created once and reused. setProjects replaces its list, and
        // notifyDataSetChanged redraws it.
        if(mListAdapter == null){
            mListAdapter = new List1Adapter(myContent);
            mListView.setAdapter(mListAdapter);
        }
        mListAdapter.setProjects(projects);
        mListAdapter.notifyDataSetChanged();
        // Only refresh == 0 scrolls back to the top; any other value keeps the current scroll
        // position.
        if(refresh == 0) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void Destory() {

    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        // Every dot is reset to gray, then the dot at position modulo the dot count turns red, so
        // higher page indexes wrap. Example: with 3 dots, page 4 lights dot 1. The guard skips
        // this while there are no banners, which also avoids a modulo by zero.
        @Override
        public void onPageSelected(int position) {
            for(View v : pointviews){
                v.setBackgroundResource(R.drawable.point_gray);
            }
            if(adsCount > 0 && pointviews.size() > 0) {
                pointviews.get(position % pointviews.size()).setBackgroundResource(R.drawable.point_red);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
}
