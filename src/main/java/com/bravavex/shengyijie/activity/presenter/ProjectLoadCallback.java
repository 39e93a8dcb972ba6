/*
 * Handles the reply to loadProjects. It clears the presenter's projectLoading flag and parses the
 * JSON with Gson. On result 1 it replaces the project list, copies projectId and projectName into
 * each entry's id and name, and selects the entry matching the customer's crmProjectId. Result 2
 * shows the server message, logs out, restarts and closes the view. Any other outcome shows an
 * error toast.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.ProjectData;
import data.ProjectDataResponseList;

import java.util.ArrayList;

class ProjectLoadCallback implements ApiClient.ResultCallback {

    final CustomerEditPresenter2 presenter;

    ProjectLoadCallback(CustomerEditPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        presenter.projectLoading = false;
        boolean success = false;
        String errorMsg = "加载异常";
        if (result != null) {
            Gson gson = new Gson();
            ProjectDataResponseList list = gson.fromJson(result, ProjectDataResponseList.class);
            if (list != null) {
                switch (list.result) {
                    case 1:
                        success = true;
                        // A null data list leaves projects null, which pickProject reports as no
                        // projects.
                        presenter.projects = (ArrayList<ProjectData>) list.data;
                        if (presenter.projects != null) {
                            for (int i = 0; i < presenter.projects.size(); ++i) {
                                // ProjectPickCallback shows the picked project's name field, so id
                                // and name are filled for each entry here.
                                presenter.projects.get(i).id = presenter.projects.get(i).projectId;
                                presenter.projects.get(i).name = presenter.projects.get(i).projectName;
                                // There is no break, so the last matching entry wins. When nothing
                                // matches, the earlier project choice is kept.
                                if (presenter.customer.crmProjectId!=null&&presenter.customer.crmProjectId.equals(presenter.projects.get(i).projectId)) {
                                    presenter.project=presenter.projects.get(i);
                                }
                            }
                        }
                        break;
                    case 2:
                        errorMsg = list.message;
                        presenter.customerView.showToast(errorMsg);
                        MyApplication.getInstance().logoutAndRestart();
                        presenter.customerView.Destory();
                        return;
                    default:
                        errorMsg = list.message;
                        break;
                }
            }
        }
        if (!success) {
            presenter.customerView.showToast(errorMsg);
        }
    }
}
