/*
 * Reloads DailyRecommendActivity's list on a pull by running its loadCallback again through
 * execute2.
 */
package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshListView;

/** A pull on DailyRecommendActivity's list loads it again. */
class RecommendRefreshListener implements PullToRefreshListView.OnRefreshListener {
	private final DailyRecommendActivity screen;

	RecommendRefreshListener(DailyRecommendActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onRefresh() {
		// The same callback object serves every pull.
		screen.execute2(screen.loadCallback);
	}
}
