/*
 * Gson TypeToken for List<ProjectListData>, used by DataParser.getListType to deserialize arrays.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.reflect.TypeToken;

import data.ProjectListData;

import java.util.List;

final class ProjectListDataType extends TypeToken<List<ProjectListData>>{
	public ProjectListDataType() {
		
	}
}
