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

	/** An empty reply for JSON readers (fastjson), filled through setCode / setMsg / setCount. */
	public HttpRes() {
		this(200, "{}");
	}

	public void setCode(String code) {
		put("code", code);
	}

	public void setMsg(Object msg) {
		put("msg", msg == null ? null : com.alibaba.fastjson.JSON.toJSONString(msg));
	}

	public void setCount(int count) {
		put("count", count);
	}

	private void put(String name, Object value) {
		try {
			JSONObject body = new JSONObject(json);
			if (value instanceof String && "msg".equals(name)) {
				value = new org.json.JSONTokener((String) value).nextValue();
			}
			body.put(name, value);
			json = body.toString();
		} catch (org.json.JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The body's msg read as the given type (fastjson); null when there is none. */
	public <T> T getPayload(com.alibaba.fastjson.TypeReference<T> type) {
		String msg = getMsg();
		return msg == null ? null : com.alibaba.fastjson.JSON.parseObject(msg, type);
	}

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
