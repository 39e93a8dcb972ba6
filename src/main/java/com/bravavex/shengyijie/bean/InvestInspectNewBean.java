package com.bravavex.shengyijie.bean;

/** A meeting of 生意考察 (this or next week): its id (business_id), title, start, place, sign-ups. */
public class InvestInspectNewBean {
	private String business_id;
	private String title;
	private String start_time;
	private String address;
	private int apply;

	public String getBusiness_id() {
		return business_id;
	}

	public String getTitle() {
		return title;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getAddress() {
		return address;
	}

	public int getApply() {
		return apply;
	}
}
