/*
 * Paged list contract like AdapterListView, typed to RecommendOperator items, with the same footer
 * states.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.RecommendOperator;

import java.util.ArrayList;

public interface RecommendOperatorView extends BaseView {

    void setAdapterData(ArrayList<RecommendOperator> adapterData);
    void setFootViewLoading();
    void setFootViewNomore();
    void setFootViewpreLoad();
}
