/*
 * Holds one post, with its pictures as URL strings and its comments as inner CommentContent
 * objects. The comment list is created on first read, so a comment added to that list stays with
 * the post.
 */
package com.bravavex.shengyijie.bean;

import java.util.ArrayList;

/**
 * One post (交流): who wrote it, when, its text and picture URLs, and its comments.
 */
public class TucaoBean {
	private String tucao_id;
	private String user_id;
	private String user_name;
	private String user_pic;
	private String content;
	private String create_time;
	private ArrayList<String> images;
	private ArrayList<CommentContent> comment_content;

	public String getTucao_id() {
		return tucao_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_pic() {
		return user_pic;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public ArrayList<String> getImages() {
		// A missing list gives a fresh empty list on each call, so adding to the result does not
		// change the post.
		return images == null ? new ArrayList<String>() : images;
	}

	public ArrayList<CommentContent> getComment_content() {
		// Unlike getImages, this stores the new list, so comments added to the result stay with
		// the post.
		if (comment_content == null) {
			comment_content = new ArrayList<CommentContent>();
		}
		return comment_content;
	}

	/**
	 * Replaces the list held; later getComment_content calls return this one, or a new empty list
	 * if null was passed.
	 */
	public void setComment_content(ArrayList<CommentContent> comment_content) {
		this.comment_content = comment_content;
	}

	/** A comment on the post (is_reply 0) or a reply to one of its commenters (is_reply 1, to user_to). */
	public class CommentContent {
		private int is_reply;
		private String content;
		private String user_from;
		private String from_name;
		private String user_to;
		private String to_name;

		public int getIs_reply() {
			return is_reply;
		}

		public void setIs_reply(int is_reply) {
			this.is_reply = is_reply;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getUser_from() {
			return user_from;
		}

		public void setUser_from(String user_from) {
			this.user_from = user_from;
		}

		public String getFrom_name() {
			return from_name;
		}

		public void setFrom_name(String from_name) {
			this.from_name = from_name;
		}

		public String getUser_to() {
			return user_to;
		}

		public void setUser_to(String user_to) {
			this.user_to = user_to;
		}

		public String getTo_name() {
			return to_name;
		}

		public void setTo_name(String to_name) {
			this.to_name = to_name;
		}
	}
}
