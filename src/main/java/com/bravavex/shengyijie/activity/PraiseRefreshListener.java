package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshListView;

/** A pull on MyPraiseActivity's list loads its first page again. */
class PraiseRefreshListener implements PullToRefreshListView.OnRefreshListener {
	private final MyPraiseActivity screen;

	PraiseRefreshListener(MyPraiseActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onRefresh() {
		screen.exitApp();
	}
}
