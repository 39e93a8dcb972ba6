package com.bravavex.shengyijie.parser;

import com.bravavex.shengyijie.bean.MyProjectListBean;
import com.bravavex.shengyijie.bean.NewestActivityBean;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.bean.SmallCapitalBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** Rows of the older lists, read from the msg array of a reply. */
public class JsonParser {

	private static <T> ArrayList<T> parse(JSONArray array, TypeToken<ArrayList<T>> type) {
		ArrayList<T> list = new Gson().fromJson(array.toString(), type.getType());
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
