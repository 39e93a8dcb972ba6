/*
 * Holds one project row: id, name, slogan, and the promotion and consulting fields. There are no
 * setters, so the values come only through the fields.
 */
package com.bravavex.shengyijie.bean;

/** A row of 我发起/加入的项目. */
public class MyProjectListBean {
	private String pro_id;
	private String pro_name;
	private String pro_slogan;
	private String pro_promotion;
	private String pro_consulting;

	public String getPro_id() {
		return pro_id;
	}

	public String getPro_name() {
		return pro_name;
	}

	public String getPro_slogan() {
		return pro_slogan;
	}

	public String getPro_promotion() {
		return pro_promotion;
	}

	public String getPro_consulting() {
		return pro_consulting;
	}
}
