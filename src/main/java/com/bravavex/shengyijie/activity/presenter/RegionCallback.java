/*
 * Turns the regions reply into AreaData entries appended to the presenter's areas list. It then
 * calls onAreasLoaded even when the reply is null or unparsed, and that call does nothing if the
 * list is empty.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.AreaData;
import data.RegionData;

import java.util.ArrayList;

class RegionCallback implements ApiClient.ResultCallback
{
    final InvestorPresenter presenter;

    RegionCallback(InvestorPresenter presenter)
    {
        this.presenter=presenter;
    }
    @Override
    public void resultData(String result) {
        presenter.investorPopView.closeDialog();
        if (result != null) {
            ArrayList<RegionData> tmp = DataParser.parseListData(
                    result, RegionData.class);
            if (tmp != null) {
                // Entries are appended rather than replacing what areas already holds.
                for (int i = 0; i < tmp.size(); i++) {
                    presenter.areas.add(new AreaData(tmp.get(i).regionId,tmp.get(i).region));
                }
            }

        }
        presenter.onAreasLoaded();
    }

}
