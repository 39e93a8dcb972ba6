package com.bravavex.shengyijie.parser;

import com.bravavex.shengyijie.bean.BusinessQuizListBean;

import java.util.List;

import org.json.JSONArray;

/** Reads question lists (我的提问 / 我的回答), as JsonParser.parseQuizList. */
public class QuizParser {

	public static List<BusinessQuizListBean> parseQuizList(JSONArray array) {
		return JsonParser.parseQuizList(array);
	}
}
