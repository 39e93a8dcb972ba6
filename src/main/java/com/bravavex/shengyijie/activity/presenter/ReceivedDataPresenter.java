/*
 * Pages through received data. refresh requests the current page, and loadMore advances page
 * before requesting. ReceivedDataLoadCallback appends each result and updates loading and
 * lastPageSize.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.DataFootListView;

import data.ReceivedData;

import java.util.ArrayList;

public class ReceivedDataPresenter extends BasePresenter {

    public ReceivedDataPresenter(BaseActivity context, DataFootListView view) {
        super(context, view);
        this.activity = context;
        this.view = view;
    }

    BaseActivity activity;

    DataFootListView view;

    ArrayList<ReceivedData> receivedDatas = new ArrayList<>();

    boolean loading;

    /**
     * Starts equal to pageSize, so the first loadMore is allowed before any page has arrived.
     */
    int lastPageSize = 10;

    private String userId;

    int page = 1;

    int pageSize = 10;

    private void loadPage() {
        String url = "users/receiveddatas?page=" + page + "&size=" + pageSize + "&userId=" + userId;
        ApiClient.getInstance().get(context, url, null, new ReceivedDataLoadCallback(this), new int[0]);
    }

    public void refresh() {
        loadPage();
    }

    public void loadMore() {
        // Requests the next page only when no request is in flight and the last page was full.
        if (!loading && lastPageSize == pageSize) {
            view.setFootLoading();
            loading = true;
            ++page;
            loadPage();
        }
    }
}
