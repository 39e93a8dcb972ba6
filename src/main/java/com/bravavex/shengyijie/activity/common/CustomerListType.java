/*
 * Gson TypeToken for List<CustomerData>, used by DataParser.getListType to deserialize arrays.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.reflect.TypeToken;

import data.CustomerData;

import java.util.List;

final class CustomerListType extends TypeToken<List<CustomerData>>{
	public CustomerListType() {
		
	}
}
