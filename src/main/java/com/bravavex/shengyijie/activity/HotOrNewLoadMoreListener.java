package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshBase;

/** The end of HotOrNewBusiness's list loads its next page while more remain, one at a time. */
class HotOrNewLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final HotOrNewBusiness screen;

	HotOrNewLoadMoreListener(HotOrNewBusiness screen) {
		this.screen = screen;
	}

	@Override
	public void onLastItemVisible() {
		if (!screen.loading && screen.loadedCount > 0 && screen.loadedCount < screen.totalCount) {
			screen.loading = true;
			screen.setLoadMoreVisible(true);
			screen.execute2(screen.callback);
		}
	}
}
