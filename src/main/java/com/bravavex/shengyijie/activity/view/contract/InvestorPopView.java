/*
 * Investor list contract with a pop-up window, like CustomerPopView, plus an all-check flag; it
 * pages InvestorData items.
 */
package com.bravavex.shengyijie.activity.view.contract;

import android.view.View;

import data.CatalogData;
import data.InvestorData;

import java.util.ArrayList;

public interface InvestorPopView extends BaseView {
    void closePopWindow();
    void setTv1(String text);
    void setTv2(String text);
    void setAllCheck(boolean isAllCheck);
    void showPopWindow(View parent, ArrayList<CatalogData> list);

    void setAdapterData(ArrayList<InvestorData> adapterData);
    void setFootViewLoading();
    void setFootViewNomore();
    void setFootViewpreLoad();
}
