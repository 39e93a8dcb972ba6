/*
 * Contract that takes the full list of groups to show at once.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.GroupListData;

import java.util.List;

public interface GroupListView extends BaseView{
    void setListData(List<GroupListData> groupListDatas);
}
