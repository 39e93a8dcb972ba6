/*
 * Shows a full-screen pager of the five guide images and moves on to the main screen when the last
 * one is tapped. Each page is an ImageView stretched with FIT_XY, tagged with its index and wired
 * to this activity's onClick. Analytics timing for the guide page runs between onResume and
 * onPause.
 */
package com.bravavex.shengyijie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import business.street.project.adapter.GuidePagerAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	public static final int[] guideImages={
		R.drawable.guide1,
		R.drawable.guide2,
		R.drawable.guide3,
		R.drawable.guide4,
		R.drawable.guide5
	};
	
	private ViewPager pager;
	private GuidePagerAdapter adapter;
	private List<View> pages;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, because window features cannot be requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide);
		
		pages=new ArrayList<View>();
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		for (int i=0;i<guideImages.length;i++) {
			ImageView page=new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setLayoutParams(lp);
			page.setImageResource(guideImages[i]);
			page.setOnClickListener(this);
			// The tag carries the page index that onClick reads back.
			page.setTag(i);
			pages.add(page);
		}
		
		pager=(ViewPager) findViewById(R.id.guide_pager);
		adapter=new GuidePagerAdapter(pages);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("引导页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("引导页");
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onClick(View v) {
		final int position=(Integer) v.getTag();
		// Only a tap on the last page (index 4 of 5) opens MainFragmentActivity and finishes the
		// guide; taps on earlier pages do nothing, so users reach the end by swiping.
		if (position==guideImages.length-1) {
			startActivity(new Intent(this,MainFragmentActivity.class));
			finish();
		}
	}
	
}
