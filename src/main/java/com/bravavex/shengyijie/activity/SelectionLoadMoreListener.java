package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshBase;

/** The end of BusinessSelectionActivity's list loads its next page while more remain, one at a time. */
class SelectionLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final BusinessSelectionActivity screen;

	SelectionLoadMoreListener(BusinessSelectionActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onLastItemVisible() {
		if (!screen.isLoading && screen.loadedCount > 0 && screen.loadedCount < screen.totalCount) {
			screen.isLoading = true;
			screen.setLoadingState(true);
			screen.execute2(screen.requestCallback);
		}
	}
}
