/*
 * Asks AdvertisingActivity for its next page through the same requestCallback that the refresh
 * uses.
 */
package com.bravavex.shengyijie.activity;

import android.widget.AbsListView;

/** Reaching the footer of AdvertisingActivity's list loads its next page, one at a time. */
class AdvertisingScrollListener implements AbsListView.OnScrollListener {
	private final AdvertisingActivity screen;

	AdvertisingScrollListener(AdvertisingActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last visible row reaches the end, for example rows 0 to 7 of 8, while a
		// footer is shown and no load is running. isLoading stays true until the reply handler
		// clears it, so only one page is requested at a time.
		if (firstVisibleItem + visibleItemCount >= totalItemCount && screen.listView.getFooterViewsCount() > 0
				&& !screen.isLoading) {
			screen.isLoading = true;
			screen.showLoading(true);
			screen.execute2(screen.requestCallback);
		}
	}
}
