package com.bravavex.shengyijie.common;

/** Paths of the older screens' requests (relative to Constants.managerBaseUrl), as config.ApiUrls. */
public class ApiUrls {
	/** Sign up for a meeting: user_id, meeting_id, apply_type → msg = the meeting's sign-ups. */
	public static final String meetingApply = "mobile_meeting/apply";
	/** Answer a question: question_id, content, user_id, source → msg [the new answer]. */
	public static final String ANSWER_URL = "mobile_question/submitAnswer";
}
