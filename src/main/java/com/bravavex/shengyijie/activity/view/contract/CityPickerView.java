/*
 * City picker contract fed in four parts: current cities, hot cities, a map of city lists keyed by
 * string, and a list of letters.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.AreaData;

import java.util.ArrayList;
import java.util.HashMap;

public interface CityPickerView extends BaseView {

    void setCurrentCity(ArrayList<AreaData> currentCitys);
    void sethotCitys(ArrayList<AreaData> hotCitys);
    void setcitysMap(HashMap<String, ArrayList<AreaData>> citysMap);
    void setmLetterListData(ArrayList<String> mlettersdata);
}
