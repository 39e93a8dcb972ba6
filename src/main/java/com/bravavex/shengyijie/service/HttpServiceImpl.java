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

	/** Comments on a 生意学院 video as the user of that id. */
	public HttpRes addVideoComment(String url, String videoId, String content, String userId) {
		return HttpApi.post(url, "video_id", videoId, "content", content, "user_id", userId);
	}

	/** Comments on a post (isReply 0) or replies to toUserId (isReply 1) as the user of that id. */
	public HttpRes addComment(String url, String userId, String toUserId, String targetId, int isReply, String content) {
		return HttpApi.post(url, "user_id", userId, "user_to", toUserId, "target_id", targetId, "is_reply",
				String.valueOf(isReply), "content", content);
	}

	/** Answers a question as the user of that id. */
	public HttpRes submitAnswer(String url, String questionId, String content, String userId, String source) {
		return HttpApi.post(url, "question_id", questionId, "content", content, "user_id", userId, "source", source);
	}

	/** A question with a page of its answers from offset: msg {total_count, data {quiz [the question], answer [...]}}. */
	public HttpRes getQuestionDetail(String questionId, int offset, String userId) {
		return HttpApi.post("mobile_question/getQuestionWithAnswers", "question_id", questionId,
				"offset", String.valueOf(offset), "limit", "10", "user_id", userId);
	}
}
