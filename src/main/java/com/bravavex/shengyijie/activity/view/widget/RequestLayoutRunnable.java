/*
 * Runnable whose only work is calling requestLayout on the HorizontalListView it holds.
 */
package com.bravavex.shengyijie.activity.view.widget;

class RequestLayoutRunnable implements Runnable {
	final HorizontalListView listView;

	RequestLayoutRunnable(HorizontalListView mytext) {
		this.listView = mytext;
	}

	public void run() {
		this.listView.requestLayout();
	}
}
