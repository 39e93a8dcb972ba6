package com.bravavex.shengyijie.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** A hot word of SeachActivity goes into its input and is searched. */
class HotKeywordClickListener implements AdapterView.OnItemClickListener {
	HotKeywordClickListener(SeachActivity.SearchPagerAdapter pages) {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SeachActivity.setKeyword(((Map<String, String>) parent.getItemAtPosition(position)).get("keyName"));
		((SeachActivity) parent.getContext()).searchButton.performClick();
	}
}
