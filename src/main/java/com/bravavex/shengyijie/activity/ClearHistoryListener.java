package com.bravavex.shengyijie.activity;

import android.view.View;

/** Clears SeachActivity's search history: the stored words and the list. */
class ClearHistoryListener implements View.OnClickListener {
	ClearHistoryListener(SeachActivity.SearchPagerAdapter pages) {
	}

	@Override
	public void onClick(View v) {
		SeachActivity screen = (SeachActivity) v.getContext();
		screen.searchHistoryDb.clear();
		screen.historyList.clear();
		screen.historyAdapter.notifyDataSetChanged();
		v.setVisibility(View.GONE);
	}
}
