/*
 * Hosts two fragment pages in a ViewPager with two tab headers. It shows the user's collections
 * when the "type" extra is 0 and shares for any other value. The same type decides the header
 * texts in initViews and the fragment pair in initPager, so header one maps to page 0 and header
 * two to page 1. Tapping a header moves the pager, and PageChangeListener restyles both headers
 * when a page is selected. The activity adds itself to MyApplication.instance.activities on create
 * and removes itself on destroy.
 */
package com.bravavex.shengyijie.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.application.MyApplication;
import com.bravavex.shengyijie.fragment.InfoShareFragment;
import com.bravavex.shengyijie.fragment.InvestCollectFragment;
import com.bravavex.shengyijie.fragment.ProjectCollectFragment;
import com.bravavex.shengyijie.fragment.ProjectShareFragment;
import com.bravavex.shengyijie.fragment.QuizPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏,分享项目和资讯
 */
@SuppressLint({ "NewApi", "ResourceAsColor" })
public class MyCollectorShareFragmentActivity extends FragmentActivity implements View.OnClickListener {
	private TextView titleView;
	private LinearLayout oneLayout;
	private LinearLayout twoLayout;
	private TextView oneText;
	private TextView twoText;
	private ViewPager pager;
	private List<Fragment> fragments;
	private int type;//type==0表示收藏，其余为分享
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView adds content; Android throws if it
		// is called later.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.instance.activities.add(this);
		// Must be read before initViews and initPager, which both branch on it.
		type = getIntent().getIntExtra("type", 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_collect_top);
		initViews();
		initPager();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        com.d.a.f.b(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        com.d.a.f.a(this);
    }

    @Override
    protected void onDestroy() {
        MyApplication.instance.activities.remove(this);
        super.onDestroy();
    }
	
	/**
	 * 初始化控件
	 */
	public void initViews() {
		findViewById(R.id.share_collect_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.share_collect_title);
		oneLayout = (LinearLayout) findViewById(R.id.share_collect_one_layout);
		twoLayout = (LinearLayout) findViewById(R.id.share_collect_two_layout);
		oneLayout.setOnClickListener(this);
		twoLayout.setOnClickListener(this);
		oneText = (TextView) findViewById(R.id.share_collect_one_txt);
		twoText = (TextView) findViewById(R.id.share_collect_two_txt);
		if (type != 0) {
			titleView.setText("我的分享");
			oneText.setText("项目分享");
			twoText.setText("资讯分享");
		} else {
			titleView.setText("我的收藏");
			oneText.setText("项目");
			twoText.setText("招商会");
		}
		pager = (ViewPager) findViewById(R.id.share_collect_vPager);
	}

	/**
	 * 初始化界面
	 */
	public void initPager() {
		fragments = new ArrayList<Fragment>();
		if (type != 0) {
			fragments.add(new ProjectShareFragment());
			fragments.add(new InfoShareFragment());
		} else {
			fragments.add(new ProjectCollectFragment());
			fragments.add(new InvestCollectFragment());
		}

		pager.setAdapter(new QuizPagerAdapter(getSupportFragmentManager(),
				fragments));
		// setCurrentItem(0) runs before the listener is attached, so onPageSelected does not fire
		// for the first page and this code sets no starting header style.
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new PageChangeListener());
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.share_collect_back:
			finish();
			break;
		case R.id.share_collect_one_layout:
			pager.setCurrentItem(0);
			break;
		case R.id.share_collect_two_layout:
			pager.setCurrentItem(1);
			break;
		}

	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Only positions 0 and 1 exist, matching the two fragments. The selected header gets
			// top_color_hover text and the remen_search_select background; the other gets
			// top_color and a transparent background (color 0).
			switch (arg0) {
			case 0:
				oneText.setTextColor(MyCollectorShareFragmentActivity.this
						.getResources().getColor(R.color.top_color_hover));
				twoText.setTextColor(MyCollectorShareFragmentActivity.this
						.getResources().getColor(R.color.top_color));
				oneLayout.setBackgroundResource(R.drawable.remen_search_select);
				twoLayout.setBackgroundColor(0);
				break;
			case 1:
				oneText.setTextColor(MyCollectorShareFragmentActivity.this
						.getResources().getColor(R.color.top_color));
				twoText.setTextColor(MyCollectorShareFragmentActivity.this
						.getResources().getColor(R.color.top_color_hover));
				oneLayout.setBackgroundColor(0);
				twoLayout.setBackgroundResource(R.drawable.remen_search_select);
				break;
			}
		}
	}
}
