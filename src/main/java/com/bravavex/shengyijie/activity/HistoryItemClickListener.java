package com.bravavex.shengyijie.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** A word of SeachActivity's history goes into its input and is searched again; the clear row does nothing. */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	HistoryItemClickListener(SeachActivity.SearchPagerAdapter pages) {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof Map) {
			SeachActivity.setKeyword(((Map<String, String>) item).get("content"));
			((SeachActivity) parent.getContext()).searchButton.performClick();
		}
	}
}
