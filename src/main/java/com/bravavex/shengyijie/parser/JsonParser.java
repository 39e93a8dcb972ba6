package com.bravavex.shengyijie.parser;

import com.bravavex.shengyijie.bean.BusinessQuizAnswerBean;
import com.bravavex.shengyijie.bean.BusinessQuizListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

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

	/** One question. */
	public static BusinessQuizListBean parseQuizDetail(JSONObject object) {
		return GSON.fromJson(object.toString(), BusinessQuizListBean.class);
	}

	/** The question a one-row array holds; null when it is empty. */
	public static BusinessQuizListBean parseQuiz(JSONArray array) {
		ArrayList<BusinessQuizListBean> quizzes = parseQuizList(array);
		return quizzes.isEmpty() ? null : quizzes.get(0);
	}

	/** A question's answers. */
	public static ArrayList<BusinessQuizAnswerBean> parseQuizAnswers(JSONArray array) {
		return GSON.fromJson(array.toString(), new TypeToken<ArrayList<BusinessQuizAnswerBean>>() {
		}.getType());
	}

	/** A question's answers, as parseQuizAnswers. */
	public static ArrayList<BusinessQuizAnswerBean> parseAnswers(JSONArray array) {
		return parseQuizAnswers(array);
	}
}
