/*
 * Contract that takes the full RecommendData list in one call.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.RecommendData;

import java.util.ArrayList;

public interface RecommendListView extends BaseView {

    void setData(ArrayList<RecommendData> datas);
}
