/*
 * Handles the reply to the download request. On result 1 it shows a success toast and drops the
 * chosen investors from the displayed list. Otherwise it shows the server message as a toast, or
 * an empty string when that message is empty.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.BaseData;

class DownloadCallback implements ApiClient.ResultCallback
{
    final InvestorPresenter presenter;

    DownloadCallback(InvestorPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        presenter.investorPopView.closeDialog();
        BaseData data1 = DataParser.parseBaseData(result);
        String s;
        if (data1.result == 1) {
            presenter.investorPopView.showToast("下载成功，请去我的下载客户中查看");
            // removeAll runs before clear, because clearing first would leave nothing to remove
            // from investors.
            presenter.investors.removeAll(presenter.chosenInvestors);
            presenter.chosenInvestors.clear();
            presenter.investorPopView.setAdapterData(presenter.investors);
        }
        else{
            s = data1.message;
            presenter.investorPopView.showToast(CommonUtils.isEmpty(s) ? "" : s);
        }
    }
}
