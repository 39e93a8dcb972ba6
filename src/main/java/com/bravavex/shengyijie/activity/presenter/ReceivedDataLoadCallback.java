/*
 * Handles one page requested by ReceivedDataPresenter.loadPage. It closes the progress dialog,
 * parses the JSON with Gson and appends the page to the presenter's list. It then sets the footer
 * to no-more or preload according to the page's size. The lastPageSize written here decides
 * whether loadMore may fetch again. Result 2 logs out and closes the view; other failures show an
 * error toast and step the page number back.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.ReceivedData;
import data.ReceivedDataResponseList;

import java.util.ArrayList;

class ReceivedDataLoadCallback implements ApiClient.ResultCallback {

    final ReceivedDataPresenter presenter;

    ReceivedDataLoadCallback(ReceivedDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        presenter.view.closeDialog();
        boolean success = false;
        String errorMsg = "加载失败";
        if (result != null) {
            Gson gson = new Gson();
            ReceivedDataResponseList list = gson.fromJson(result, ReceivedDataResponseList.class);
            if (list != null) {
                switch (list.result) {
                    case 1:
                        ArrayList<ReceivedData> datas = list.data;
                        if (datas == null) {
                            // A null list counts as success with an empty last page, so loadMore
                            // will not request again.
                            presenter.lastPageSize = 0;
                            presenter.view.setFootNoMore();
                            success = true;
                        } else {
                            success = true;
                            presenter.lastPageSize = datas.size();
                            presenter.receivedDatas.addAll(datas);
                            presenter.view.setData(presenter.receivedDatas);
                            presenter.loading = false;
                            // A short page ends paging. With pageSize 10, a page of 7 rows shows
                            // the no-more footer, while 10 rows show the preload footer.
                            if (presenter.lastPageSize < presenter.pageSize) {
                                presenter.view.setFootNoMore();
                            } else {
                                presenter.view.setFootPreLoad();
                            }
                        }
                        break;
                    case 2:
                        errorMsg = list.message;
                        presenter.view.showToast(errorMsg);
                        MyApplication.getInstance().logoutAndRestart();
                        presenter.view.Destory();
                        return;
                    default:
                        errorMsg = list.message;
                        break;
                }
            }
        }
        if (!success) {
            // Only a loadMore request sets loading and advances page beforehand, so only then is
            // page stepped back, letting the same page be requested again.
            if (presenter.loading) {
                presenter.page--;
            }
            presenter.loading = false;
            presenter.view.showToast(errorMsg);
        }
    }
}
