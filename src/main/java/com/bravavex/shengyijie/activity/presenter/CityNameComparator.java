/*
 * Orders AreaData by the uppercase pinyin of their names, so city lists sort by the converted
 * names rather than by the raw characters.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.common.PinyinUtils;

import data.AreaData;

import java.util.Comparator;

class CityNameComparator
        implements Comparator {
    CityNameComparator(CityLoadThread thread) {
        this.thread = thread;
    }

    final CityLoadThread thread;

    public int compareByName(AreaData pAreaData1, AreaData pAreaData2) {
        return PinyinUtils.toUpperPinyin(pAreaData1.areaName).compareTo(PinyinUtils.toUpperPinyin(pAreaData2.areaName));
    }


    /**
     * Raw Comparator entry point: both arguments are cast to AreaData, and both names are
     * converted again on every comparison.
     */
    public int compare(Object paramAreaData1, Object paramAreaData2) {
        return compareByName((AreaData) paramAreaData1, (AreaData) paramAreaData2);
    }
}
