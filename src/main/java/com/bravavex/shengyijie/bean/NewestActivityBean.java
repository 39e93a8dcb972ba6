package com.bravavex.shengyijie.bean;

/** A row of 最新活动: title, description, picture and the page it opens (banner_url). */
public class NewestActivityBean {
	private String act_id;
	private String act_title;
	private String act_description;
	private String act_pic;
	private String banner_url;

	public String getAct_id() {
		return act_id;
	}

	public String getAct_title() {
		return act_title;
	}

	public String getAct_description() {
		return act_description;
	}

	public String getAct_pic() {
		return act_pic;
	}

	public String getBanner_url() {
		return banner_url;
	}
}
