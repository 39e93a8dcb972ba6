/*
 * Gson TypeToken for List<RecommendOperator>, used by DataParser.getListType to deserialize arrays
 * of operators.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.reflect.TypeToken;

import data.RecommendOperator;

import java.util.List;

final class RecommendOperatorListType extends TypeToken<List<RecommendOperator>>{
	public RecommendOperatorListType() {
		
	}
}
