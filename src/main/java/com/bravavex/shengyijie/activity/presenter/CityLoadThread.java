/*
 * Background loader that sorts the session's cities by converted name and groups them under the
 * first character of that name. It writes straight into the presenter's allCities, letters and
 * cityIndex. When it is done it sends what 0 to the presenter's handler, so the view is refreshed
 * on the main thread.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.PinyinUtils;

import data.AreaData;

import java.util.ArrayList;
import java.util.Collections;

class CityLoadThread extends Thread {
    final CitySelectPresenter presenter;

    CityLoadThread(CitySelectPresenter paramCitySelectPresenter) {
        this.presenter = paramCitySelectPresenter;
    }

    public void run() {
        super.run();
        this.presenter.allCities = MyApplication.getInstance().getSessionData().getCities();
        if ((this.presenter.allCities != null) && (this.presenter.allCities.size() > 0)) {
            // Sorting first keeps each letter's list in name order, and new letters are appended
            // to letters in ascending order after the "#" and "*" entries that init adds.
            Collections.sort(this.presenter.allCities, new CityNameComparator(this));

            for (int i = 0; i < this.presenter.allCities.size(); i++) {
                ArrayList localArrayList = null;
                AreaData localAreaData = presenter.allCities.get(i);
                String str = PinyinUtils.toUpperPinyin(localAreaData.areaName).substring(0, 1);
                // A letter not seen before starts a new list. A repeated letter reuses the list
                // stored under it, so later cities with the same first character are appended in
                // order.
                if (!this.presenter.letters.contains(str)) {
                    localArrayList = new ArrayList();
                    this.presenter.letters.add(str);
                } else {
                    localArrayList = presenter.cityIndex.get(str);
                }
                localArrayList.add(localAreaData);
                this.presenter.cityIndex.put(str, localArrayList);
            }
        }
        // Sent even when no cities were found, so the view still receives the index, possibly
        // empty.
        this.presenter.handler.sendEmptyMessage(0);
    }
}
