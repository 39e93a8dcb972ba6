/*
 * Orders VerticalViewPager.ItemInfo entries by ascending position. The untyped compare casts both
 * arguments and delegates, so input that is not an ItemInfo throws ClassCastException.
 */
package com.bravavex.shengyijie.activity.view.widget;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator {
	public int compareItems(VerticalViewPager.ItemInfo item1,
			VerticalViewPager.ItemInfo item2) {
		return item1.position - item2.position;
	}

	public int compare(Object paramObject1, Object paramObject2) {
		return compareItems((VerticalViewPager.ItemInfo) paramObject1,
				(VerticalViewPager.ItemInfo) paramObject2);
	}
}
