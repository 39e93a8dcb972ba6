/*
 * Gson TypeToken for List<GroupListData>, used by DataParser.getListType to deserialize arrays.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.reflect.TypeToken;

import data.GroupListData;

import java.util.List;

final class GroupListType extends TypeToken<List<GroupListData>>{
	public GroupListType() {
		
	}
}
