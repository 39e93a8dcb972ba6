/*
 * Gson TypeToken for List<RegionData>, used by DataParser.getListType to deserialize arrays.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.reflect.TypeToken;

import data.RegionData;

import java.util.List;

final class RegionListType extends TypeToken<List<RegionData>>{
	public RegionListType() {
		
	}
}
