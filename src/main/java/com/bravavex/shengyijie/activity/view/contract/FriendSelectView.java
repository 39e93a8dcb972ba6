/*
 * Friend picker contract covering the sectioned list, the chosen friends, search reset, create
 * enablement and delete visibility.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.FridentData;

import java.util.ArrayList;
import java.util.HashMap;

public interface FriendSelectView extends BaseView {

    /**
     * The title list carries the section order, since the HashMap has none.
     */
    void setSectionData(HashMap<String, ArrayList<FridentData>> map, ArrayList<String> titles);
    void setChooseData(ArrayList<FridentData> datas);

    void clearSearchText();

    void CreateEnable(boolean isActivate);

    void setDeleteVisible(int visibility);
}
