package com.bravavex.shengyijie.parser;

import com.bravavex.shengyijie.bean.BusinessQuizAnswerBean;
import com.bravavex.shengyijie.bean.BusinessQuizListBean;
import com.bravavex.shengyijie.bean.BusinessSchoolCommentBean;
import com.bravavex.shengyijie.bean.BusinessSchoolListBean;
import com.bravavex.shengyijie.bean.PartnerShipListBean;
import com.bravavex.shengyijie.bean.SmallCapitalBean;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.bean.NewestActivityBean;
import com.bravavex.shengyijie.bean.MyProjectListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the lists in the older server's replies (the rows of a reply's msg array) into the older
 * screens' beans (the JSON field names are the beans' field names).
 */
public class JsonParser {
	private static final Gson GSON = new Gson();

	/** Questions (生意难题 / 生意问答). */
	public static ArrayList<BusinessQuizListBean> parseQuizList(JSONArray array) {
		return parse(array, new TypeToken<ArrayList<BusinessQuizListBean>>() {
		});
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

	/** 生意学院's kinds: each a map of "type" and "typename". */
	public static ArrayList<Map<String, Object>> parseKindMenu(JSONArray array) throws JSONException {
		ArrayList<Map<String, Object>> kinds = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject kind = array.getJSONObject(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", kind.getString("type"));
			map.put("typename", kind.getString("typename"));
			kinds.add(map);
		}
		return kinds;
	}

	/** 生意学院's videos. */
	public static ArrayList<BusinessSchoolListBean> parseSchoolList(JSONArray array) {
		return parse(array, new TypeToken<ArrayList<BusinessSchoolListBean>>() {
		});
	}

	/** A video's comments. */
	public static ArrayList<BusinessSchoolCommentBean> parseCommentList(JSONArray array) {
		return parse(array, new TypeToken<ArrayList<BusinessSchoolCommentBean>>() {
		});
	}

	/** One comment, from its JSON text; null when the text holds none. */
	public static BusinessSchoolCommentBean parseComment(String text) {
		try {
			return GSON.fromJson(new JSONObject(text).toString(), BusinessSchoolCommentBean.class);
		} catch (JSONException e) {
			return null;
		}
	}

	/** Posts (交流) with their comments. */
	public static ArrayList<com.bravavex.shengyijie.bean.TucaoBean> parseTucaoList(JSONArray array) {
		return parse(array, new TypeToken<ArrayList<com.bravavex.shengyijie.bean.TucaoBean>>() {
		});
	}

	/** 生意合伙's partnerships. */
	public static ArrayList<PartnerShipListBean> parsePartnershipList(JSONArray array) {
		return parse(array, new TypeToken<ArrayList<PartnerShipListBean>>() {
		});
	}

	/** A question's answers. */
	public static ArrayList<BusinessQuizAnswerBean> parseQuizAnswers(JSONArray array) {
		return parse(array, new TypeToken<ArrayList<BusinessQuizAnswerBean>>() {
		});
	}

	/** A question's answers, as parseQuizAnswers. */
	public static ArrayList<BusinessQuizAnswerBean> parseAnswers(JSONArray array) {
		return parseQuizAnswers(array);
	}

	/** The rows of the array as the token's list type; an empty list rather than none. */
	public static <T> ArrayList<T> parse(JSONArray array, TypeToken<ArrayList<T>> type) {
		ArrayList<T> list = GSON.fromJson(array.toString(), type.getType());
		return list == null ? new ArrayList<T>() : list;
	}

	public static ArrayList<SmallCapitalBean> parseSmallCapitals(JSONArray array) {
		return parse(array, new TypeToken<ArrayList<SmallCapitalBean>>() {
		});
	}

	public static ArrayList<ProjectType> parseProjectTypes(JSONArray array) {
		return parse(array, new TypeToken<ArrayList<ProjectType>>() {
		});
	}

	public static ArrayList<MyProjectListBean> parseMyProjectList(JSONArray array) {
		return parse(array, new TypeToken<ArrayList<MyProjectListBean>>() {
		});
	}

	public static List<NewestActivityBean> parseNewestActivities(JSONArray array) {
		return parse(array, new TypeToken<ArrayList<NewestActivityBean>>() {
		});
	}
}
