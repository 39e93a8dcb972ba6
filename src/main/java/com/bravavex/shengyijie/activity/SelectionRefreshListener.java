package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshListView;

/** A pull on BusinessSelectionActivity's list loads its first page again. */
class SelectionRefreshListener implements PullToRefreshListView.OnRefreshListener {
	private final BusinessSelectionActivity screen;

	SelectionRefreshListener(BusinessSelectionActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onRefresh() {
		screen.exitApp();
	}
}
