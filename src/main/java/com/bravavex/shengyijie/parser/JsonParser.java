package com.bravavex.shengyijie.parser;

import com.bravavex.shengyijie.bean.BusinessQuizListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Reads the lists in the older server's replies into the older screens' beans (the JSON field names
 * are the beans' field names).
 */
public class JsonParser {
	private static final Gson GSON = new Gson();

	/** Questions (生意难题 / 生意问答). */
	public static ArrayList<BusinessQuizListBean> parseQuizList(JSONArray array) {
		return GSON.fromJson(array.toString(), new TypeToken<ArrayList<BusinessQuizListBean>>() {
		}.getType());
	}
}
