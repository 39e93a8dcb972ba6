/*
 * Gson TypeToken for List<Competition>, used by DataParser.getListType to deserialize arrays.
 */
package com.bravavex.shengyijie.activity.common;

import com.google.gson.reflect.TypeToken;

import data.Competition;

import java.util.List;

final class CompetitionListType extends TypeToken<List<Competition>>{
	public CompetitionListType() {
		
	}
}
