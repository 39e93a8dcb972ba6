package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshBase;

/** The end of MyPraiseActivity's list loads its next page while more remain, one at a time. */
class PraiseLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final MyPraiseActivity screen;

	PraiseLoadMoreListener(MyPraiseActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onLastItemVisible() {
		if (!screen.loading && screen.loadedCount > 0 && screen.loadedCount < screen.totalCount) {
			screen.setLoadMoreVisible(true);
			screen.execute2(screen.loadCallback);
		}
	}
}
