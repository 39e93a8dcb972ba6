/*
 * Sorts FridentData objects by firstLetter with String.compareTo, which compares UTF-16 code units
 * in lexicographic order.
 */
package com.bravavex.shengyijie.activity.common;

import data.FridentData;

import java.util.Comparator;

public class FirstLetterComparator implements Comparator<Object> {
	@Override
	public int compare(Object lhs, Object rhs) {
		// Any element that is not a FridentData throws ClassCastException here.
		FridentData first = (FridentData) lhs;
		FridentData second = (FridentData) rhs;
		return first.firstLetter.compareTo(second.firstLetter);

	}

}
