package com.bravavex.shengyijie.activity;

import org.json.JSONArray;
import org.json.JSONObject;

/** Helpers of the older screens. */
public class Util {

	/** The text as a JSONObject or JSONArray; null when it is neither. */
	public static Object parse(String text) {
		if (text == null) {
			return null;
		}
		try {
			String trimmed = text.trim();
			return trimmed.startsWith("[") ? new JSONArray(trimmed) : new JSONObject(trimmed);
		} catch (Exception e) {
			return null;
		}
	}
}
