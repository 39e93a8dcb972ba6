package com.bravavex.shengyijie.activity;

import android.support.v4.view.ViewPager;

/** Keeps GalleryActivity's currentIndex on the picture shown (the one its delete button removes). */
class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
	private final GalleryActivity activity;

	GalleryPageChangeListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
