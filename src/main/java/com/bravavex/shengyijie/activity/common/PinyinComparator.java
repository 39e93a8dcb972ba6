/*
 * Sorts TestQuestionItemData objects by their py string with String.compareTo, which compares
 * UTF-16 code units in lexicographic order.
 */
package com.bravavex.shengyijie.activity.common;

import data.TestQuestionItemData;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Object> {

	@Override
	public int compare(Object lhs, Object rhs) {
		// Any element that is not a TestQuestionItemData throws ClassCastException here.
		TestQuestionItemData first = (TestQuestionItemData) lhs;
		TestQuestionItemData second = (TestQuestionItemData) rhs;
		return first.py.compareTo(second.py);

	}

}
