/*
 * A Gson TypeToken subclass that captures List<ProjectInfoData> so ProjectListCallback2 can
 * deserialize the msg array into a generic list.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.reflect.TypeToken;

import data.ProjectInfoData;

import java.util.List;

class ProjectListTypeToken extends TypeToken<List<ProjectInfoData>>
{
    final ProjectListCallback2 presenter;

    ProjectListTypeToken(ProjectListCallback2 presenter)
    {
        this.presenter=presenter;
    }
}
