/*
 * Gson TypeToken for List<FridentListData>, used by DataParser.getListType to deserialize arrays.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.reflect.TypeToken;

import data.FridentListData;

import java.util.List;

final class FriendListType extends TypeToken<List<FridentListData>>{
	public FriendListType() {
		
	}
}
