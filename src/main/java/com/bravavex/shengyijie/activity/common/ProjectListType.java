/*
 * Gson TypeToken for List<ProjectData>, used by DataParser.getListType to deserialize arrays.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.reflect.TypeToken;

import data.ProjectData;

import java.util.List;

final class ProjectListType extends TypeToken<List<ProjectData>>{
	public ProjectListType() {
		
	}
}
