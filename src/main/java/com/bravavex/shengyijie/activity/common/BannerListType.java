/*
 * Gson TypeToken for List<BannerData>, used by DataParser.getListType to deserialize arrays.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.reflect.TypeToken;

import data.BannerData;

import java.util.List;

final class BannerListType extends TypeToken<List<BannerData>>{
	public BannerListType() {
		
	}
}
