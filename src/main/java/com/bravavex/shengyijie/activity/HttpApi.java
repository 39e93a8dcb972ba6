package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.bean.HttpRes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The older screens' blocking requests (run from a TaskCallback's doRequest): a form POST to a path
 * of the manager server (Constants.managerBaseUrl), the reply as HttpRes; null when the server
 * could not be reached.
 */
public class HttpApi {

	/** A question (生意问答): msg is the question; counts one more reading. */
	public static HttpRes getBusinessQuizDetailData(String questionId) {
		return post("mobile_question/getQuestionDetail", "question_id", questionId);
	}

	/** A page of a question's answers: msg {total_count, list}. */
	public static HttpRes getBusinessAnswerListData(String questionId, int offset, int limit) {
		return post("mobile_question/getAnswerList", "question_id", questionId, "offset", String.valueOf(offset),
				"limit", String.valueOf(limit));
	}

	/** Answers the question: msg is the new answer. */
	public static HttpRes sendBusinessAnswerData(String userId, String questionId, String content) {
		return post("mobile_question/answer", "user_id", userId, "question_id", questionId, "content", content);
	}

	public static HttpRes praiseBusinessQuizData(String userId, String questionId) {
		return post("mobile_question/praise", "user_id", userId, "question_id", questionId);
	}

	/** 生意学院's kind menu: msg {menu [{type, typename}]}. */
	public static HttpRes getBusinessSchoolListData(String userId) {
		return post("mobile_school/getVideoMenu", "user_id", userId);
	}

	/** A page of 生意学院's videos, of one kind unless type is -1: msg {total_count, list}. */
	public static HttpRes getBusinessSchoolListData(String userId, int offset, int limit, int type) {
		return post("mobile_school/getVideoList", "user_id", userId, "offset", String.valueOf(offset),
				"limit", String.valueOf(limit), "type", type == -1 ? null : String.valueOf(type));
	}

	/** POSTs the name/value pairs to the path. */
	public static HttpRes post(String path, String... nameValues) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i + 1 < nameValues.length; i += 2) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(nameValues[i + 1] == null ? "" : nameValues[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(Constants.managerBaseUrl + path).openConnection();
			try {
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
				int code = connection.getResponseCode();
				InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; in != null && (n = in.read(buffer)) != -1;) {
					bytes.write(buffer, 0, n);
				}
				if (in != null) {
					in.close();
				}
				return new HttpRes(code, bytes.toString("UTF-8"));
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
