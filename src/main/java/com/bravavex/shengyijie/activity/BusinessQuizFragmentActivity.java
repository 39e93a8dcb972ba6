/*
 * Hosts three QuizListFragment pages in a ViewPager under three tab labels, with a cursor image
 * one third of the screen wide that slides under the selected tab. onCreate registers the activity
 * in MyApplication.instance.activities, and onDestroy removes it. It then shows progressDialog,
 * binds the views, sizes the cursor and builds the pager. Tapping a tab sets the pager item.
 * onPageSelected recolors the tabs, animates the cursor from currentPage's offset to the new one,
 * and records currentPage. The submit button opens AskQustionActivity for logged-in users, and its
 * result is forwarded only to the first fragment.
 */
package com.bravavex.shengyijie.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavex.shengyijie.fragment.QuizListFragment;
import com.bravavex.shengyijie.fragment.QuizPagerAdapter;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 生意问答--fragment
 */
public class BusinessQuizFragmentActivity extends FragmentActivity implements View.OnClickListener {

	private TextView tab1Text;
	private TextView tab2Text;
	private TextView tab3Text;
	
	private ImageView cursorImage;
	
	private ViewPager viewPager;
	private List<Fragment> fragments;

	private int tabWidth = 0;
	private int currentPage = 0;
	
	public Dialog progressDialog;
	
	@Override
	protected void onCreate(Bundle arg0) {
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.instance.activities.add(this);
		super.onCreate(arg0);	
		setContentView(R.layout.business_quiz_layout);
		
		// The dialog must exist before initPager, which hands progressDialog to the first
		// fragment.
		showProgressDialog();
		
		initViews();
		
		initCursor();
		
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
	
	private void initViews() {
		findViewById(R.id.business_quiz_back).setOnClickListener(this);
		findViewById(R.id.business_quiz_submit).setOnClickListener(this);
		
		tab1Text = (TextView) findViewById(R.id.business_quiz_title_text1);
		tab2Text = (TextView) findViewById(R.id.business_quiz_title_text2);
		tab3Text = (TextView) findViewById(R.id.business_quiz_title_text3);
		
		tab1Text.setOnClickListener(this);
		tab2Text.setOnClickListener(this);
		tab3Text.setOnClickListener(this);
		
		cursorImage = (ImageView) findViewById(R.id.business_quiz_cursor);
		
		viewPager = (ViewPager) findViewById(R.id.business_quiz_pager);
	}

	private void initPager() {
		fragments = new ArrayList<Fragment>();
		// Only the first fragment is built through the constructor with the dialog; the other two
		// come from newInstance.
		fragments.add(new QuizListFragment(0,progressDialog));
		fragments.add(QuizListFragment.newInstance(1));
		fragments.add(QuizListFragment.newInstance(2));
		viewPager.setAdapter(new QuizPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}
	
	private void initCursor() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Each tab gets an equal third of the screen width. For example, a 1080-pixel-wide screen
		// gives 360.
		tabWidth = metrics.widthPixels / 3;
		ViewGroup.LayoutParams params = cursorImage.getLayoutParams();
		// The cursor is 2dp tall, converted to pixels by NetworkUtil.dip2px, and as wide as one
		// tab.
		params.height = NetworkUtil.dip2px(this, 2.0F);
		params.width = tabWidth;
		cursorImage.setLayoutParams(params);
	}
	
	@Override
	public void onClick(View v) {
		int btnId = v.getId();
		switch (btnId) {
		case R.id.business_quiz_back:
			finish();
			break;
		case R.id.business_quiz_submit:
			if(StringUtil.isEmpty(UserPrefs.getUserId(this))) {
				startActivity(new Intent(this,SubLoginActivity.class));
			} else {
				com.d.a.f.a(BusinessQuizFragmentActivity.this, "businessquiz_two"); 
				// Request code 1001 is matched in onActivityResult.
				startActivityForResult(new Intent(BusinessQuizFragmentActivity.this,AskQustionActivity.class), 1001);
			}
			break;
		case R.id.business_quiz_title_text1: 
			viewPager.setCurrentItem(0);
			break;
		case R.id.business_quiz_title_text2: 
			viewPager.setCurrentItem(1);
			break;
		case R.id.business_quiz_title_text3: 
			viewPager.setCurrentItem(2);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result reaches the fragment only when request 1001 returns while page 0 is showing
		// and the data carries a "businessquiz" extra. A 1001 result on page 0 without that extra
		// is not passed on at all.
		if(requestCode == 1001 && currentPage == 0) {
			if(data != null && data.getSerializableExtra("businessquiz") != null) {
				Fragment fragment = fragments.get(currentPage);
				if (fragment != null) {
				    fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int selectNum) {
			Animation animation = null;
			// startPoint and endPoint are the cursor's x offsets for tabs 1 and 2; tab 0 sits at
			// 0. For example, with a tabWidth of 360, moving from tab 0 to tab 2 animates from 0
			// to 720.
			int startPoint = tabWidth;
			int endPoint = startPoint * 2;
			switch (selectNum) {
			case 0: 
				tab1Text.setTextColor(getResources().getColor(R.color.business_quiz_text_hover));
				tab2Text.setTextColor(getResources().getColor(R.color.business_quiz_text_normal));
				tab3Text.setTextColor(getResources().getColor(R.color.business_quiz_text_normal));
				if(currentPage == 1) {
					animation = new TranslateAnimation(startPoint, 0, 0, 0);
				} else if(currentPage == 2) {
					animation = new TranslateAnimation(endPoint, 0, 0, 0);
				}
				break;
			case 1: 
				tab2Text.setTextColor(getResources().getColor(R.color.business_quiz_text_hover));
				tab1Text.setTextColor(getResources().getColor(R.color.business_quiz_text_normal));
				tab3Text.setTextColor(getResources().getColor(R.color.business_quiz_text_normal));
				if(currentPage == 0) {
					animation = new TranslateAnimation(0, startPoint, 0, 0);
				} else if(currentPage == 2) {
					animation = new TranslateAnimation(endPoint, startPoint, 0, 0);
				}
				break;
			case 2:
				tab3Text.setTextColor(getResources().getColor(R.color.business_quiz_text_hover));
				tab1Text.setTextColor(getResources().getColor(R.color.business_quiz_text_normal));
				tab2Text.setTextColor(getResources().getColor(R.color.business_quiz_text_normal));
				if(currentPage == 0) {
					animation = new TranslateAnimation(0, endPoint, 0, 0);
				} else if(currentPage == 1) {
					animation = new TranslateAnimation(startPoint, endPoint, 0, 0);
				}
			}
			// currentPage is updated here, and onActivityResult reads it to choose the fragment.
			currentPage = selectNum;
			// TranslateAnimation moves only the drawn image, not its layout. fillAfter keeps the
			// cursor drawn at the end offset, which is why each start point comes from
			// currentPage.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
		}
	}
	
	public void showProgressDialog() {
		// The dialog is created once and reused on later calls. Its layout is inflated with the
		// application context.
		if(progressDialog == null) {
			progressDialog = new Dialog(this,R.style.dialog_progress); 
			View view = LayoutInflater.from(MyApplication.instance.appContext).inflate(R.layout.progress_dialog,null);  
			progressDialog.setContentView(view);
		}
		progressDialog.show();
	}
}
