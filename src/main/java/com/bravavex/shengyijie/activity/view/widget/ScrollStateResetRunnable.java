/*
 * Runnable that sets the pager's scroll state to 0 and then calls populate on it, in that order.
 */
package com.bravavex.shengyijie.activity.view.widget;

class ScrollStateResetRunnable implements Runnable {
	final VerticalViewPager pager;

	ScrollStateResetRunnable(VerticalViewPager paramVerticalViewPager) {
		this.pager = paramVerticalViewPager;
	}

	public void run() {
		this.pager.setScrollState(0);
		this.pager.populate();
	}
}
