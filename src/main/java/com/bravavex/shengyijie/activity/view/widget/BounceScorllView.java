/*
 * A ScrollView that allows vertical over-scroll up to a limit while scrolled away from the top,
 * and none at the top. The limit is 200 dp, converted to pixels once at construction.
 */
package com.bravavex.shengyijie.activity.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.bravavex.shengyijie.activity.common.CommonUtils;

/**
 * 可回弹的ScrollView
 */
public class BounceScorllView extends ScrollView {	
	
	private Context context;
	private int overscrollLimit;
	

	public BounceScorllView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initOverscrollLimit();
	}
	

	public BounceScorllView(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
		initOverscrollLimit();
	}
	
	
	private void initOverscrollLimit(){
		final int ORIGINAL_OVERSCROLL_LIMIT_DP = 200;
		int originalOverscrollLimitPx = CommonUtils.dpToPx(context, ORIGINAL_OVERSCROLL_LIMIT_DP);
		overscrollLimit = originalOverscrollLimitPx;
	}

	@SuppressLint("NewApi")
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// When scrollY is above 0, the pixel limit is passed as maxOverScrollY. When scrollY is 0
		// or less, 0 is passed, so pulling down at the top gives no over-scroll. The horizontal
		// arguments pass through unchanged.
		return scrollY > 0 ?
			super.overScrollBy(
			deltaX,
			deltaY,
			scrollX,
			scrollY,
			scrollRangeX,
			scrollRangeY,
			maxOverScrollX,
			overscrollLimit,
			isTouchEvent) :
		super.overScrollBy(
				deltaX,
				deltaY,
				scrollX,
				scrollY,
				scrollRangeX,
				scrollRangeY,
				maxOverScrollX,
				0,
				isTouchEvent);
	}
}
