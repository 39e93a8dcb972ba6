/*
 * Untyped list contract that ends pull-down and pull-up refreshes instead of using footer states.
 */
package com.bravavex.shengyijie.activity.view.contract;

import java.util.ArrayList;

public interface RefreshListView extends BaseView {

    void setAdapterData(ArrayList adapterData);

    void onPullDownRefreshComplete();

    void onPullUpRefreshComplete();
}
