package com.bravavex.shengyijie.config;

/**
 * Paths of the older screens' requests on the manager server; a path without a scheme is
 * relative to Constants.managerBaseUrl (which the app's server setting and runs point).
 */
public class ApiUrls {
	/** 生意币 reward: user_id, type (AppState.ADD_MONEY_TYPE_*) → msg {is_has_money, get_money}. */
	public static final String ADD_MONEY_URL = "mobile_user/addMoney";
	/** Like / unlike a project (pro_id) or a meeting (invesid), with user_id. */
	public static final String PARSE_URL = "mobile_project/parse";
	public static final String CANCEL_PARSE_URL = "mobile_project/cancelParse";
	/** Answer a question: question_id, content, user_token, source → msg [the new answer], new_msg {is_has_money, get_money}. */
	public static final String answerApi = "mobile_question/postAnswer";
	/** Comment on a 生意学院 video: video_id, content, user_id → msg (the comment as JSON text). */
	public static final String ADD_VIDEO_COMMENT = "mobile_school/addVideoComment";
}
