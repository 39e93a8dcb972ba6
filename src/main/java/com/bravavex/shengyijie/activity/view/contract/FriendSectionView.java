/*
 * Sectioned friend list contract: a HashMap has no order, so section titles come in a separate
 * list; it also shows pre-load and loading states.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.FridentData;

import java.util.ArrayList;
import java.util.HashMap;

public interface FriendSectionView extends BaseView{

    void setData(HashMap<String, ArrayList<FridentData>> map, ArrayList<String> titles);
    void showPreLoad();
    void Loading();
}
