/*
 * Hosts two BusinessListFragment pages, created with types 1 and 2, in a ViewPager below two tab
 * labels and a sliding cursor bar. Tapping a tab moves the pager; the page-change listener then
 * recolors the tabs and slides the cursor by half the screen width. The activity adds itself to
 * MyApplication.instance.activities on create and removes itself on destroy. It forwards one kind
 * of activity result to the first fragment.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.fragment.BusinessListFragment;
import com.bravavex.shengyijie.fragment.QuizPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HotListFragmentActivity extends FragmentActivity implements View.OnClickListener{
	
	private TextView zixunTab;
	private TextView haopingTab;
	private LinearLayout cursor;
	
    /**
     * Distance in pixels between the two cursor positions, set to half the screen width by
     * initCursorWidth.
     */
    private int cursorOffset = 0;
    
    private ViewPager pager;
    private List<Fragment> fragments;

    /**
     * Page index that onActivityResult forwards results to; it starts at 0.
     */
    private int currentPage = 0;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, so the title bar is dropped before any
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.instance.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_list_layout);
		
		initViews();
		
		//计算游标偏移值
		initCursorWidth();
		
		// Runs after initViews because it needs the pager found there.
		initFragments();
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        MyApplication.instance.activities.remove(this);
        super.onDestroy();
    }
	
	private void initViews(){
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_business)).setText("精品排行");
		zixunTab = (TextView) findViewById(R.id.tv_zixun);
		haopingTab = (TextView) findViewById(R.id.tv_haoping);
		zixunTab.setOnClickListener(this);
		haopingTab.setOnClickListener(this);
		cursor = (LinearLayout) findViewById(R.id.cursor);
		pager = (ViewPager) findViewById(R.id.hot_list_pager);
    }
	
    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        
        // The type 1 and type 2 lists follow tab order: page 0 belongs to the zixun tab and page 1
        // to the haoping tab, matching onClick and the page listener.
        Fragment hotBusinessFragment = BusinessListFragment.newInstance(1, this);
        Fragment newBusinessFragment = BusinessListFragment.newInstance(2, this);

        fragments.add(hotBusinessFragment);
        fragments.add(newBusinessFragment);
        
        pager.setAdapter(new QuizPagerAdapter(getSupportFragmentManager(), fragments));
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new TabPageChangeListener());
    }

    class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            
            Animation animation = null;
            switch (position) {
            //切换到第一页
            case 0:
            	zixunTab.setTextColor(getResources().getColor(R.color.business_quiz_text_hover));
            	haopingTab.setTextColor(getResources().getColor(R.color.business_quiz_text_normal));
                // Animations run between the fixed positions 0 and cursorOffset. On a
                // 1080-pixel-wide screen the cursor slides from 540 back to 0 for page 0, and from
                // 0 to 540 for page 1.
                animation = new TranslateAnimation(cursorOffset, 0, 0, 0);
                break;
            //切换到第二页
            case 1:
            	haopingTab.setTextColor(getResources().getColor(R.color.business_quiz_text_hover));
            	zixunTab.setTextColor(getResources().getColor(R.color.business_quiz_text_normal));
                animation = new TranslateAnimation(0, cursorOffset, 0, 0);
                break;
            }

            // fillAfter keeps the cursor at the animation's end point, because the view itself is
            // never moved; the slide takes 200 ms.
            animation.setFillAfter(true);
            animation.setDuration(200);
            cursor.startAnimation(animation);
        
        }
        
    }
	
    private void initCursorWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        int screenWidth = dm.widthPixels;
        // The two tabs share the width, so the cursor positions are half the screen apart.
        cursorOffset = screenWidth / 2;
    }
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.tv_zixun:
	            pager.setCurrentItem(0);
	            break;
	        case R.id.tv_haoping:
	            pager.setCurrentItem(1);
	            break;
	        case R.id.title_back:
	        	finish();
	        	break;
		default:
			break;
        }

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result for request 1001 goes straight to the first fragment only if currentPage is 0
        // and the data carries a "businessquiz" extra. A 1001 result without that extra is neither
        // forwarded nor passed to super, and every other request takes the default route.
        if (requestCode == 1001 && currentPage == 0) {

            if (data != null && data.getSerializableExtra("businessquiz") != null) {
                Fragment fragment = fragments.get(currentPage);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
	
}
