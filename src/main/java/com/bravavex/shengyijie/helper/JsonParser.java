package com.bravavex.shengyijie.helper;

import com.bravavex.shengyijie.bean.BusinessInfoDetailBean;
import com.bravavex.shengyijie.bean.NewProjectInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** Projects and articles of a reply's msg array. */
public class JsonParser {

	public static List<NewProjectInfo> parseProjects(JSONArray array) {
		List<NewProjectInfo> list = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<NewProjectInfo>>() {
		}.getType());
		return list == null ? new ArrayList<NewProjectInfo>() : list;
	}

	public static ArrayList<BusinessInfoDetailBean> parseBusinessInfos(JSONArray array) {
		ArrayList<BusinessInfoDetailBean> list = new Gson().fromJson(array.toString(),
				new TypeToken<ArrayList<BusinessInfoDetailBean>>() {
				}.getType());
		return list == null ? new ArrayList<BusinessInfoDetailBean>() : list;
	}
}
