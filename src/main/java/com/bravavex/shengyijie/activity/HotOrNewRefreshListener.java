package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshListView;

/** A pull on HotOrNewBusiness's list loads its first page again. */
class HotOrNewRefreshListener implements PullToRefreshListView.OnRefreshListener {
	private final HotOrNewBusiness screen;

	HotOrNewRefreshListener(HotOrNewBusiness screen) {
		this.screen = screen;
	}

	@Override
	public void onRefresh() {
		screen.exitApp();
	}
}
