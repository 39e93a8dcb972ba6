package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshBase;

/** The end of DrinksOrNewActivity's list loads its next page while more remain, one at a time. */
class DrinksLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final DrinksOrNewActivity screen;

	DrinksLoadMoreListener(DrinksOrNewActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onLastItemVisible() {
		if (!screen.isLoading && screen.loadedCount > 0 && screen.loadedCount < screen.totalCount) {
			screen.isLoading = true;
			screen.setLoadMoreState(true);
			screen.execute2(screen.listCallback);
		}
	}
}
