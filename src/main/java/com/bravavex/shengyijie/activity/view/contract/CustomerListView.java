/*
 * Paged customer list contract, like AdapterListView but typed to CustomerData items.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.CustomerData;

import java.util.ArrayList;

public interface CustomerListView extends BaseView {
    void setAdapterData(ArrayList<CustomerData> data);
    void setFootViewLoading();
    void setFootViewNomore();
    void setFootViewpreLoad();
}
