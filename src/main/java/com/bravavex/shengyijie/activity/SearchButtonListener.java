package com.bravavex.shengyijie.activity;

import android.view.View;

import com.bravavex.shengyijie.config.AppConfig;

/**
 * Searches SeachActivity's word (its default word when none is typed): the word goes first in the
 * history and the search is sent.
 */
class SearchButtonListener implements View.OnClickListener {
	private final SeachActivity screen;

	SearchButtonListener(SeachActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		String keyword = SeachActivity.searchInput.getText().toString().trim();
		if (keyword.isEmpty()) {
			keyword = screen.defaultKeyword;
		}
		screen.pendingKeyword = keyword;
		AppConfig.searchKeyword = keyword;
		screen.searchHistoryDb.insert(keyword);
		screen.execute2(screen.historyCallback);
	}
}
