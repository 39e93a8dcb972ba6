package com.bravavex.shengyijie.common;

import com.bravavex.shengyijie.bean.SmallCapitalBean;

import java.util.ArrayList;

import org.json.JSONArray;

/** 小本生意 rows of a reply's msg array. */
public class JsonParser {

	public static ArrayList<SmallCapitalBean> parseSmallCapitalList(JSONArray array) {
		return com.bravavex.shengyijie.parser.JsonParser.parseSmallCapitals(array);
	}
}
