/*
 * Gson TypeToken for List<ProjectInfoData>, used by DataParser.getListType to deserialize arrays.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.reflect.TypeToken;

import data.ProjectInfoData;

import java.util.List;

final class ProjectInfoListType extends TypeToken<List<ProjectInfoData>>{
	public ProjectInfoListType() {
		
	}
}
