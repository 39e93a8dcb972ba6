/*
 * Gson TypeToken for List<InvestorData>, used by DataParser.getListType to deserialize arrays.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.reflect.TypeToken;

import data.InvestorData;

import java.util.List;

final class InvestorListType extends TypeToken<List<InvestorData>>{
	public InvestorListType() {
		
	}
}
