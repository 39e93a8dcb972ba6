/*
 * Parses a reply's msg array into project or article beans by delegating to
 * parser.JsonParser.parse with a type token. That method returns an empty list rather than null.
 */
package com.bravavex.shengyijie.helper;

import com.bravavex.shengyijie.bean.BusinessInfoDetailBean;
import com.bravavex.shengyijie.bean.NewProjectInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** Projects and articles of a reply's msg array. */
public class JsonParser {

	public static List<NewProjectInfo> parseProjects(JSONArray array) {
		return com.bravavex.shengyijie.parser.JsonParser.parse(array, new TypeToken<ArrayList<NewProjectInfo>>() {
		});
	}

	public static ArrayList<BusinessInfoDetailBean> parseBusinessInfos(JSONArray array) {
		return com.bravavex.shengyijie.parser.JsonParser.parse(array, new TypeToken<ArrayList<BusinessInfoDetailBean>>() {
		});
	}
}
