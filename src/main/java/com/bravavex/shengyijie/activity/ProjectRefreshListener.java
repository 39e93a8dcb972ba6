package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshListView;

/** A pull on MyProjectLsitActivity's list loads its first page again. */
class ProjectRefreshListener implements PullToRefreshListView.OnRefreshListener {
	private final MyProjectLsitActivity screen;

	ProjectRefreshListener(MyProjectLsitActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onRefresh() {
		screen.resetPosition();
	}
}
