package com.bravavex.shengyijie.bean;

/**
 * An answer to a question (生意问答): who answered, when, and the text.
 */
public class BusinessQuizAnswerBean extends Entity {
	private static final long serialVersionUID = 1L;

	private String answer_id = "";
	private String name = "";
	private String headpic = "";
	private String content = "";
	private String time_title = "";

	public String getAnswer_id() {
		return answer_id;
	}

	public String getName() {
		return name;
	}

	public String getHeadpic() {
		return headpic;
	}

	public String getContent() {
		return content;
	}

	public String getTime_title() {
		return time_title;
	}
}
