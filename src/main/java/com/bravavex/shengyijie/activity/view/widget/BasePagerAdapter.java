/*
 * Abstract PagerAdapter base whose getWidthForPage returns whatever getPageWidth gives, and
 * getPageWidth here just defers to the superclass.
 */
package com.bravavex.shengyijie.activity.view.widget;

import android.support.v4.view.PagerAdapter;

public abstract class BasePagerAdapter extends PagerAdapter {

	public float getWidthForPage(int position) {
		float widthForPage = getPageWidth(position);
		return widthForPage;
	}
	
	@Override
	public float getPageWidth(int position) {
		return super.getPageWidth(position);
	}
	
	
	
}
