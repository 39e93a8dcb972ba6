package com.bravavex.shengyijie.bean;

import org.json.JSONObject;

/**
 * A reply of the older server: the HTTP status and the body, whose JSON is {code, msg, count}.
 */
public class HttpRes {
	private int stateCode;
	private String json;
	/** The body's code (0 when there is none) and its msg as text (see getMsg). */
	public int status;
	public String message;

	public HttpRes(int stateCode, String json) {
		this.stateCode = stateCode;
		this.json = json;
		JSONObject body = body();
		status = body == null ? 0 : body.optInt("code");
		message = getMsg();
	}

	public int getStateCode() {
		return stateCode;
	}

	public String getJson() {
		return json;
	}

	/** The body's code is 200. */
	public boolean isSuccess() {
		JSONObject body = body();
		return body != null && "200".equals(body.optString("code"));
	}

	/** The body's msg as text (a JSON object or array as its JSON); null when there is none. */
	public String getMsg() {
		JSONObject body = body();
		return body == null || body.isNull("msg") ? null : body.optString("msg");
	}

	private JSONObject body() {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}
}
