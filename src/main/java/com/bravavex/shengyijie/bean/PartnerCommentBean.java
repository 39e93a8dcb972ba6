package com.bravavex.shengyijie.bean;

/** A comment on a 生意合伙 partnership: who wrote it, when, and the text. */
public class PartnerCommentBean extends Entity {
	private static final long serialVersionUID = 1L;

	private String comment_id = "";
	private String name = "";
	private String headpic = "";
	private String time_title = "";
	private String content = "";

	public String getComment_id() {
		return comment_id;
	}

	public String getName() {
		return name;
	}

	public String getHeadpic() {
		return headpic;
	}

	public String getTime_title() {
		return time_title;
	}

	public String getContent() {
		return content;
	}
}
