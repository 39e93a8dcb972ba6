/*
 * Merges each page of the investor list into InvestorPresenter.investors and drives its two-phase
 * paging. While queryFlag is 0, page 1 replaces the list and later pages are appended. A page
 * shorter than pageSize switches queryFlag to 1 and sets page to 0, which loadMore reads as the
 * cue to start that phase at page 1. In phase 1, pages are only appended, and the footer shows no
 * more once a short page arrives.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.common.Logger;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.InvestorData;

import java.util.ArrayList;

class InvestorListCallback implements ApiClient.ResultCallback
{
    final InvestorPresenter presenter;

    InvestorListCallback(InvestorPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        Logger.logInfo("syj", "response>>"	+ result);
        presenter.investorPopView.closeDialog();
        presenter.investorPopView.setFootViewpreLoad();
        // Cleared before parsing, so loadMore can issue the next request even if this reply fails.
        presenter.loading = false;
        if (result != null) {
            ArrayList<InvestorData> temp = DataParser.parseListData(result, InvestorData.class);
            if (temp != null) {
                if (presenter.queryFlag == 0) {
                    if (presenter.page == 1) {
                        presenter.investors = temp;
                    } else {
                        presenter.investors.addAll(temp);
                    }
                    presenter.lastPageSize = temp.size();
                    // For example, with pageSize 10 a reply of 7 rows ends phase 0, leaving
                    // lastPageSize at 7 and page at 0.
                    if (presenter.lastPageSize < presenter.pageSize) {
                        presenter.queryFlag = 1;
                        presenter.page = 0;
                    }
                    presenter.investorPopView.setFootViewpreLoad();
                } else if (presenter.queryFlag == 1) {
                    presenter.lastPageSize = temp.size();
                    if (presenter.lastPageSize >= presenter.pageSize) {
                        presenter.investorPopView.setFootViewpreLoad();
                    } else {
                        presenter.investorPopView.setFootViewNomore();
                    }
                    presenter.investors.addAll(temp);
                }
                presenter.investorPopView.setAdapterData(presenter.investors);
            } else {
                // An unparsed list steps page back, never below page 1 in the queryFlag 0 phase,
                // so the next loadMore asks for the same page again.
                if (presenter.page > 1 || presenter.queryFlag == 1)
                    presenter.page--;
            }
        } else {
            Logger.logInfo("CRM", "无结果");
        }
    }
}
