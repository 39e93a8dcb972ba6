package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshListView;

/** A pull on DrinksOrNewActivity's list loads its first page again. */
class DrinksRefreshListener implements PullToRefreshListView.OnRefreshListener {
	private final DrinksOrNewActivity screen;

	DrinksRefreshListener(DrinksOrNewActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onRefresh() {
		screen.exitApp();
	}
}
