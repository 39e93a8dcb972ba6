/*
 * Project list contract taking ProjectInfoData with a loading flag, an empty-state toggle, a
 * result with an Intent, and right-hand text.
 */
package com.bravavex.shengyijie.activity.view.contract;

import android.content.Intent;

import data.ProjectInfoData;

import java.util.List;

public interface ProjectListView extends BaseView {
    void setListData(List<ProjectInfoData> projectInfoDatas,boolean isLoading);
    void showNoneView(boolean isNoEmpty);
    void setResult(int resultCode, Intent data);
    void setRightText(String countText);
}
