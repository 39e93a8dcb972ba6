package com.bravavex.shengyijie.service;

import com.bravavex.shengyijie.activity.HttpApi;
import com.bravavex.shengyijie.bean.HttpRes;

/**
 * The older screens' requests that name their path (config.ApiUrls), sent as form POSTs on the
 * calling (background) thread; null when the server could not be reached.
 */
public class HttpServiceImpl {

	/** Answers a question as the user of the token; source is the platform ("android"). */
	public HttpRes postAnswer(String url, String questionId, String content, String token, String source) {
		return HttpApi.post(url, "question_id", questionId, "content", content, "user_token", token, "source", source);
	}
}
