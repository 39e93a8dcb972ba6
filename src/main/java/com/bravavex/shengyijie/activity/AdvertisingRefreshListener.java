package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshListView;

/** A pull on AdvertisingActivity's list loads its first page again. */
class AdvertisingRefreshListener implements PullToRefreshListView.OnRefreshListener {
	private final AdvertisingActivity screen;

	AdvertisingRefreshListener(AdvertisingActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onRefresh() {
		screen.itemCount = 0;
		screen.isLoading = true;
		screen.execute2(screen.requestCallback);
	}
}
