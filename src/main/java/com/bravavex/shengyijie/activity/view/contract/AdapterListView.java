/*
 * List screen contract: the presenter sets the items and switches the footer between loading,
 * no-more and pre-load states.
 */
package com.bravavex.shengyijie.activity.view.contract;

import java.util.ArrayList;

public interface AdapterListView extends BaseView {

    void setAdapterData(ArrayList adapterData);
    void setFootViewLoading();
    void setFootViewNomore();
    void setFootViewpreLoad();
}
