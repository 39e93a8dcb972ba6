/*
 * Shows the image URLs passed in the "bigPiclist" extra as a swipeable full-screen pager, opening
 * at the index given in "id" and showing a "current/total" label. onCreate builds one black
 * PhotoView per URL into photoViews and hands that list to PhotoPagerAdapter. The adapter attaches
 * a page's view when the pager asks for it and has Universal Image Loader fill that view from the
 * URL at the same index. The page listener keeps startIndex and the label in step with the page
 * being shown.
 */
package com.bravavex.shengyijie.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import business.street.project.widget.photoview.PhotoView;
import business.street.project.widget.photoview.ViewPagerFixed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class TucaoImagePreview extends BaseActivity{

	private ViewPagerFixed viewPager;
	private PhotoPagerAdapter pagerAdapter;
	
	/**
	 * 起始位置
	 */
	private int startIndex;
	
	/**
	 * imageView集合
	 */
	private ArrayList<PhotoView> photoViews = null;
	/**
	 * Image URLs, index-aligned with photoViews; the adapter reads this field directly when it
	 * loads a page.
	 */
	ArrayList<String> bigPicList;

	/**
	 * 图片展示控制。
	 */
	private DisplayImageOptions displayOptions;
	TextView indicatorView;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.tucao_image_preview);

		// Memory and disk caching let pages that are swiped back into view reload without a new
		// download; RGB_565 takes 2 bytes per pixel, and IN_SAMPLE_INT downsamples by whole-number
		// factors.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		// Defaults to the first page when the caller sends no "id".
		startIndex = getIntent().getIntExtra("id", 0);
		bigPicList = getIntent().getStringArrayListExtra("bigPiclist");

		indicatorView = (TextView) findViewById(R.id.tv_image_indicator);
		indicatorView.setText("1/"+bigPicList.size());
		progressBar = (ProgressBar) findViewById(R.id.pb_pt);

		// Adds one view per URL so both lists share indices: 3 URLs give 3 PhotoViews. With an
		// empty list photoViews stays null, and the adapter then reports 0 pages.
		for(int i=0; i<bigPicList.size(); i++){
			resetPosition();
		}

		viewPager = (ViewPagerFixed) findViewById(R.id.gallery);
		// The listener is attached before setCurrentItem, so a start page other than 0 is reported
		// to it and the label is corrected from the initial "1/N".
		viewPager.setOnPageChangeListener(pageChangeListener);
		pagerAdapter = new  PhotoPagerAdapter(photoViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.ui_10_dip));
		viewPager.setCurrentItem(startIndex);

	}

	/**
	 * Creates the list on first use, then appends one full-size PhotoView on a black background.
	 */
	private void resetPosition(){
		if(photoViews==null){
			photoViews = new ArrayList<PhotoView>();
		}

		PhotoView photoView = new PhotoView(this);
		photoView.setBackgroundColor(Color.BLACK);
		photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		photoViews.add(photoView);
	}

	/**
	 * 监听imagegallery改变的时候调用
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			startIndex = arg0;
			// Page indices are 0-based and the label is 1-based: page 2 of 5 shows "3/5".
			indicatorView.setText(arg0+1+"/"+bigPicList.size());

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	ProgressBar progressBar;

	/**
	 * Serves the prebuilt PhotoViews and returns each view itself as the page key.
	 */
	class PhotoPagerAdapter extends PagerAdapter{

		private ArrayList<PhotoView> photoViews;
		private int count;

		public PhotoPagerAdapter(ArrayList<PhotoView> photoViews) {
			this.photoViews = photoViews;
			// The page count is fixed here, so views added to the list after construction are not
			// paged.
			this.count = photoViews == null? 0 :photoViews.size();
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager discard and re-create every page whenever the data set
			// is reported as changed.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPagerFixed) container).removeView(photoViews.get(position % count));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// Any exception from attaching the view or starting the load is swallowed, and the
			// view is still returned as the page key.
			try{
				((ViewPagerFixed) container).addView(photoViews.get(position%count), 0);

				String imageUrl = bigPicList.get(position % count);
				// The listener only passes both events on to the default handler.
				ImageLoader.getInstance().displayImage(imageUrl, photoViews.get(position % count), displayOptions, new SimpleImageLoadingListener(){
					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						super.onLoadingFailed(arg0, arg1, arg2);
					}
					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
						super.onLoadingComplete(arg0, arg1, arg2);
					}
				});
			}catch(Exception e){
			}
			// Because isViewFromObject compares by identity, the returned key must be this same
			// PhotoView.
			return photoViews.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}
	}

}
