/*
 * Paged list contract for ReceivedData items, with footer method names that differ from
 * AdapterListView's.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.ReceivedData;

import java.util.ArrayList;

public interface DataFootListView extends BaseView {
    void setData(ArrayList<ReceivedData> adapterData);
    void setFootLoading();
    void setFootNoMore();
    void setFootPreLoad();
}
