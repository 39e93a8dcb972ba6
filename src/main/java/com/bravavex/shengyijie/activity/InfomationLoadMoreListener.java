package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshBase;

/** The end of InfomationNewActivity's list loads its next page while more remain, one at a time. */
class InfomationLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final InfomationNewActivity screen;

	InfomationLoadMoreListener(InfomationNewActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onLastItemVisible() {
		if (!screen.loading && screen.loadedCount > 0 && screen.loadedCount < screen.totalCount) {
			screen.loading = true;
			screen.setContentVisible(true);
			screen.execute2(screen.callback);
		}
	}
}
