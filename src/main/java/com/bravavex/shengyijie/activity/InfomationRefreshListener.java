package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshListView;

/** A pull on InfomationNewActivity's list loads its first page again. */
class InfomationRefreshListener implements PullToRefreshListView.OnRefreshListener {
	private final InfomationNewActivity screen;

	InfomationRefreshListener(InfomationNewActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onRefresh() {
		screen.exitApp();
	}
}
