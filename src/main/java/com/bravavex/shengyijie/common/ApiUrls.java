package com.bravavex.shengyijie.common;

/** Paths of the older screens' requests (relative to Constants.managerBaseUrl), as config.ApiUrls. */
public class ApiUrls {
	/** Answer a question: question_id, content, user_id, source → msg [the new answer]. */
	public static final String ANSWER_URL = "mobile_question/submitAnswer";
}
