/*
 * Untyped list contract: items go in through setData, plus the three footer states.
 */
package com.bravavex.shengyijie.activity.view.contract;

import java.util.ArrayList;

public interface FootListView extends BaseView {
    void setData(ArrayList adapterData);
    void setFootViewLoading();
    void setFootViewNomore();
    void setFootViewpreLoad();
}
