/*
 * Home screen contract: the presenter fills banners, a hot image, grid items as key-value maps and
 * project lists, sets location text, and ends pull refreshes.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.BannerData;
import data.ProjectListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface HomeView extends BaseView {

    void updateBannerUI(ArrayList<BannerData> data);
    void updateHotImgUI(String url);
    void updatGridData(List<HashMap<String, Object>> data);
    void updateProjectUI(ArrayList<ProjectListData> data, int code);

    void setLocation(String location);

    void onPullUpRefreshComplete();
    void onPullDownRefreshComplete();
}
