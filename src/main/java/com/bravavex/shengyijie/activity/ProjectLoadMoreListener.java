package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshBase;

/** The end of MyProjectLsitActivity's list loads its next page while more remain, one at a time. */
class ProjectLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final MyProjectLsitActivity screen;

	ProjectLoadMoreListener(MyProjectLsitActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onLastItemVisible() {
		if (!screen.loading && screen.loadedCount > 0
				&& screen.loadedCount < ((ProjectListLoadCallback) screen.loadCallback).total) {
			screen.setLoadMoreVisible(true);
			screen.execute2(screen.loadCallback);
		}
	}
}
