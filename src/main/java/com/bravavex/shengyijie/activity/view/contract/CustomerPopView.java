/*
 * Customer list contract with a pop-up window: the presenter opens it under a parent view with
 * CatalogData options, closes it, sets two labels, and pages CustomerData with footer states.
 */
package com.bravavex.shengyijie.activity.view.contract;

import android.view.View;

import data.CatalogData;
import data.CustomerData;

import java.util.ArrayList;

public interface CustomerPopView extends BaseView {
    void closePopWindow();
    void setTv1(String text);
    void setTv2(String text);
    void showPopWindow(View parent, ArrayList<CatalogData> strings);

    void setAdapterData(ArrayList<CustomerData> adapterData);
    void setFootViewLoading();
    void setFootViewNomore();
    void setFootViewpreLoad();
}
