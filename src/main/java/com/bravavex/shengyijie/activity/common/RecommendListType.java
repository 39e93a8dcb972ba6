/*
 * Gson TypeToken for List<RecommendData>, used by DataParser.getListType to deserialize arrays.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.reflect.TypeToken;

import data.RecommendData;

import java.util.List;

final class RecommendListType extends TypeToken<List<RecommendData>>{
	public RecommendListType() {
		
	}
}
