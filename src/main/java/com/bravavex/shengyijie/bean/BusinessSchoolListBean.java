package com.bravavex.shengyijie.bean;

/**
 * A video of 生意学院: title, picture, the video's address, how often it was played and commented.
 */
public class BusinessSchoolListBean extends Entity {
	private static final long serialVersionUID = 1L;

	private String video_id = "";
	private String title = "";
	private String image = "";
	private String video_url = "";
	private int play_number;
	private int comment_number;

	public String getVideo_id() {
		return video_id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getVideo_url() {
		return video_url;
	}

	public int getPlay_number() {
		return play_number;
	}

	public int getComment_number() {
		return comment_number;
	}
}
