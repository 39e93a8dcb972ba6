/*
 * Handles the project list reply for CustomerEditPresenter. It clears projectLoading and parses
 * the JSON with Gson. On result 1 it stores the list on the presenter, copies projectId and
 * projectName into each item's id and name, and selects as presenter.project the item matching the
 * customer's crmProjectId. Result 2 logs out and closes the view.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.ProjectDataResponseList;

import java.util.ArrayList;

class ProjectListCallback3 implements ApiClient.ResultCallback {

    final CustomerEditPresenter presenter;

    ProjectListCallback3(CustomerEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String s) {
        // Cleared before parsing so it is reset on every outcome, including a null reply.
        presenter. projectLoading = false;
        Boolean viewed = false;
        String message = "加载异常";

        if (s != null) {
            ProjectDataResponseList response = new Gson().fromJson(s, ProjectDataResponseList.class);
            if (response != null) {
                switch (response.result) {
                    case 1:
                        viewed = true;
                        // Raw cast of the reply's list, assigned by reference; a missing data list
                        // leaves projects null and skips the loop.
                        presenter.   projects = (ArrayList) response.data;
                        if (  presenter.projects != null) {

                            for (int i = 0; i < presenter.projects.size(); i++) {
                                // id and name are filled from the project fields so each item
                                // carries them alongside projectId and projectName.
                                presenter. projects.get(i).id = presenter.projects.get(i).projectId;
                                presenter. projects.get(i).name = presenter.projects.get(i).projectName;

                                // If several projects share the customer's crmProjectId, the last
                                // one wins; with no match, presenter.project keeps its previous
                                // value.
                                if (presenter.customer.crmProjectId != null &&  presenter.customer.crmProjectId.equals(presenter.projects.get(i).projectId)) {//绑定过一个项目


                                    presenter.project = presenter.projects.get(i);

                                }


                            }
                        }
                        break;
                    // default is placed before case 2, but Java matches by value, so result 2
                    // still reaches the logout branch.
                    default:
                        message = response.message;
                        break;
                    case 2://账户出现异常
                        message = response.message;
                        presenter.customerEditView.showToast(message);
                        MyApplication.getInstance().logoutAndRestart();

                        presenter.customerEditView.Destory();
                        viewed = true;
                        break;
                }
            }
        }
        // A null reply or any result other than 1 or 2 toasts message.
        if (!viewed)
            presenter.customerEditView.showToast(message);
    }
}
