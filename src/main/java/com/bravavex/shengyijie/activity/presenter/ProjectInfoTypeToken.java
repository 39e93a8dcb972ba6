/*
 * Subclassing TypeToken gives Gson the ProjectInfoData type that ProjectCallback uses to read the
 * first msg entry.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.reflect.TypeToken;

import data.ProjectInfoData;

class ProjectInfoTypeToken extends TypeToken<ProjectInfoData> {

    final ProjectCallback callback;

    ProjectInfoTypeToken(ProjectCallback projectCallback) {
        super();
        callback = projectCallback;
    }
}
