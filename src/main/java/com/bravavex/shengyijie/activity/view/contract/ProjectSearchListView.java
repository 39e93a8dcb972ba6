/*
 * Same calls as ProjectListView, but the list holds ProjectListData items.
 */
package com.bravavex.shengyijie.activity.view.contract;

import android.content.Intent;

import data.ProjectListData;

import java.util.List;

public interface ProjectSearchListView extends BaseView {
    /**
     * Items and the loading flag arrive together in one call.
     */
    void setListData(List<ProjectListData> projectInfoDatas,boolean isLoading);
    void showNoneView(boolean isNoEmpty);
    void setResult(int resultCode, Intent data);
    void setRightText(String countText);
}
