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
	/** 人气 / 最新 projects, paged by offset → msg [project], count. */
	public static final String HOT_BUSINESS_URL = "mobile_project/getHotBusiness";
	public static final String NEW_BUSINESS_URL = "mobile_project/getNewBusiness";
	/** 生意考察: offset, limit, group, columns, week_type (0 this week, 1 next) → {infoList, data_count}. */
	public static final String investInspectUrl = "mobile_meeting/getInspectList";
	/** Projects by classifyid, secondClassifyid, moneyid, typeid, offset → msg [project] (fastjson). */
	public static final String TYPE_DETAIL_URL = "mobile_project/getTypeDetail";
	/** Answer a question: question_id, content, user_token, source → msg [the new answer], new_msg {is_has_money, get_money}. */
	public static final String answerApi = "mobile_question/postAnswer";
	/** Comment on a 生意学院 video: video_id, content, user_id → msg (the comment as JSON text). */
	public static final String ADD_VIDEO_COMMENT = "mobile_school/addVideoComment";
	/** The prefix of the paths joined to it (empty: they are relative to Constants.managerBaseUrl). */
	public static final String BASE_URL = "";
	/** Comment on a post: user_id, user_to, target_id, is_reply, content → msg (the commenter's name). */
	public static final String COMMENT_PATH = "mobile_tucao/addComment";
}
