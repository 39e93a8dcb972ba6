/*
 * Shows a two-tab pager whose mode comes from the integer "type" intent extra: 0 gives the
 * collection pages, and any other value gives the share pages. onCreate reads the mode first.
 * initView then finds the views and sets the title and tab labels, and initViewPager builds the
 * matching pair of fragments. Tapping a tab layout moves the pager, and each page change runs the
 * listener, which recolors the labels and moves the highlight image, so tabs and pager stay in
 * step.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.frame.CollectOneFragment;
import com.bravavex.shengyijie.activity.view.frame.CollectTwoFragment;
import com.bravavex.shengyijie.activity.view.frame.ShareOneFragment;
import com.bravavex.shengyijie.activity.view.frame.ShareTwoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @简述 我的收藏、我的分享的一级页面
 */
public class MyCollectorShareFragmentActivity extends BaseActivity	implements View.OnClickListener {
	private ViewPager viewPager;
	private LinearLayout linearLayoutOne,linearLayoutTwo;
	private TextView textOne,textTwo;
	private List<Fragment> fragms;
	/**
	 * Read once from the intent. Both initView and initViewPager branch on it, so it must be set
	 * before either runs.
	 */
	private int type;
	@Override
	protected void initView() {
		super.initView();
		linearLayoutOne = (LinearLayout)findViewById(R.id.share_collect_one_layout);
		linearLayoutTwo = (LinearLayout)findViewById(R.id.share_collect_two_layout);
		linearLayoutOne.setOnClickListener(this);
		linearLayoutTwo.setOnClickListener(this);
		textOne = (TextView)findViewById(R.id.share_collect_one_txt);
		textTwo = (TextView)findViewById(R.id.share_collect_two_txt);
		// Any nonzero type, not only 1, selects the share texts.
		if(type != 0){
			mTitleView.setText("我的分享");
			textOne.setText("项目分享");
			textTwo.setText("资讯分享");
		}else{
			mTitleView.setText("我的收藏");
			textOne.setText("项目");
			textTwo.setText("招商会");
		}
		
		viewPager = (ViewPager)findViewById(R.id.share_collect_vPager);
	}
	/**
	 * 初始化 viewpager
	 */
	public void initViewPager() {
		// Needs initView to have run first, since viewPager is looked up there. List order fixes
		// page positions: index 0 belongs to the first tab and index 1 to the second.
		fragms = new ArrayList<Fragment>();
		
		if(type != 0){
			fragms.add(new ShareOneFragment());
			fragms.add(new ShareTwoFragment());
		}else{
			fragms.add(new CollectOneFragment());
			fragms.add(new CollectTwoFragment());
		}
		
		viewPager.setAdapter(new BusinessQuizAdapter(this.getSupportFragmentManager(), fragms));
		viewPager.setCurrentItem(0);
		
		// The listener is attached after setCurrentItem(0), so no selection callback fires for the
		// starting page; its first look comes from the layout.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	@Override
	public void onClick(View v) {
		// These page indexes must match the fragment order built in initViewPager.
		int id = v.getId();
		switch (id) {
		case R.id.share_collect_one_layout:
			viewPager.setCurrentItem(0);
			break;
		case R.id.share_collect_two_layout:
			viewPager.setCurrentItem(1);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the mode is already known to anything that runs during
		// base setup.
		type = this.getIntent().getIntExtra("type", 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_collect);
		
		// initView must come before initViewPager, which uses the viewPager found in initView.
		initView();
		initViewPager();
	}
	
	 /*
     * 定义适配器
     */
    public class BusinessQuizAdapter extends FragmentPagerAdapter {

        public BusinessQuizAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Holds the prebuilt pages passed to the two-argument constructor, which is the one this
         * activity uses; getCount and getItem read straight from this list.
         */
        private List<Fragment> fragments;

        public BusinessQuizAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int arg0) {
        	
            // Returns the instance already in the list instead of creating one;
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // that position yet.
            return this.fragments.get(arg0);
        }

        @Override
        public int getItemPosition(Object object) {
            // The default result keeps every page where it is, so notifyDataSetChanged would not
            // rebuild pages.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
    
    /**
     * Only onPageSelected acts; scroll offsets and scroll state are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// The selected tab gets the hover color and the highlight image, and the other tab
			// gets the normal color and a background of 0, which is transparent. Other positions
			// do nothing, since the pager has only two pages.
			switch(position){
			case 0:
				textOne.setTextColor(getResources().getColor(R.color.top_color_hover));
				textTwo.setTextColor(getResources().getColor(R.color.top_color));
				linearLayoutOne.setBackgroundResource(R.mipmap.remen_search_select);
				linearLayoutTwo.setBackgroundColor(0);
				break;
			case 1:
				textOne.setTextColor(getResources().getColor(R.color.top_color));
				textTwo.setTextColor(getResources().getColor(R.color.top_color_hover));
				linearLayoutOne.setBackgroundColor(0);
				linearLayoutTwo.setBackgroundResource(R.mipmap.remen_search_select);
				break;
			}
		}
	}
}
