/*
 * Gson TypeToken for List<CatalogData>, used by DataParser.getListType to deserialize arrays.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.reflect.TypeToken;

import data.CatalogData;

import java.util.List;

final class CatalogListType extends TypeToken<List<CatalogData>>{
	public CatalogListType() {
		
	}
}
