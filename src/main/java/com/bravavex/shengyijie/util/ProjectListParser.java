/*
 * Turns a reply's msg array into a list of ProjectType by passing it straight to
 * JsonParser.parseProjectTypes.
 */
package com.bravavex.shengyijie.util;

import com.bravavex.shengyijie.bean.ProjectType;

import java.util.ArrayList;

import org.json.JSONArray;

/** Projects of a reply's msg array. */
public class ProjectListParser {

	public static ArrayList<ProjectType> parseProjects(JSONArray array) {
		return com.bravavex.shengyijie.parser.JsonParser.parseProjectTypes(array);
	}
}
