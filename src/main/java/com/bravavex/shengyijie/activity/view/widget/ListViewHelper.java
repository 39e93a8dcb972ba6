/*
 * Sizes a ListView to show every row without scrolling, using the sum of each adapter view's
 * measured height plus the dividers between rows.
 */
package com.bravavex.shengyijie.activity.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHelper {

	public static void setListViewHeight(ListView list) {

	// If the list or its adapter is null, nothing changes.
	if (list != null) {
	ListAdapter adapter = list.getAdapter();
	if (adapter != null) {
	int totalHeight = 0;
	for (int i = 0; i<adapter.getCount(); i++) {
	View listItem = adapter.getView(i, null, list);
	// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
	listItem.measure(0, 0);
	totalHeight += listItem.getMeasuredHeight();
	}
	ViewGroup.LayoutParams params = list.getLayoutParams();
	// dividers only sit between items, so an empty list has none
	params.height = totalHeight + (list.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
	list.setLayoutParams(params);
	}
	}
	}
}
