package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.AllyData;
import data.AllyDataResponseList;

import java.util.ArrayList;

class AllyListCallback implements ApiClient.ResultCallback
{
    final AllyListPresenter presenter;

    AllyListCallback(AllyListPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        String msg = "加载失败";
        boolean handled = false;
        presenter.pagedListView.closeDialog();
        presenter.pagedListView.setFootViewpreLoad();
        // Cleared first so loadMore can run again after any reply.
        presenter.hasMore = false;
        if (result != null) {
            Gson gson = new Gson();
            AllyDataResponseList response = null;
            try {
                response = gson.fromJson(result,
                        AllyDataResponseList.class);
            } catch (JsonParseException e) {
                // Left null; the failure toast below is shown.
            }
            if (response != null) {
                switch (response.result) {
                    // Result 2 shows the server message, logs out, restarts the app and closes
                    // this view.
                    case 2:
                        msg = response.message;
                        presenter.pagedListView.showToast(msg);
                        MyApplication.getInstance().logoutAndRestart();
                        presenter.pagedListView.Destory();
                        handled = true;
                        break;

                    case 1:

                        ArrayList<AllyData> projects = response.data;
                        if (projects != null) {
                            presenter.pageSize = projects.size();
                            presenter.appendAllies(projects);
                        } else {
                            // A page without data steps pageIndex back, never below page 1, so
                            // that page is requested again.
                            if (presenter.pageIndex > 1)
                                --presenter.pageIndex;
                        }
                        handled = true;

                        break;
                    default:
                        msg = response.message;
                        break;
                }
            }
        }
        // Any reply other than result 1 or 2 shows a toast. It holds the server message, or "加载失败" when
        // the reply is null or unparsed. The failed page is asked for again by the next load (never
        // below page 1).
        if (!handled) {
            presenter.pagedListView.showToast(msg);
            if (presenter.pageIndex > 1)
                --presenter.pageIndex;
        }
    }
}
