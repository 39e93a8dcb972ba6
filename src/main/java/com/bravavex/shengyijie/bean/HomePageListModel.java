/*
 * Data holder for one home page list row: pro_id, name, slogan, promotion, consulting and
 * pro_good_repudation text, plus an int pro_money and a float pro_level, each with a getter/setter
 * pair.
 */
package com.bravavex.shengyijie.bean;

public class HomePageListModel{

	private String pro_id;
	private String pro_name;
	private int pro_money;
	private String  pro_promotion;
	private String pro_consulting;
	private String pro_slogan;
	/**
	 * A float, so fractional values such as 3.5 are kept exactly as set; the setter enforces no
	 * range.
	 */
	private float pro_level;
	private String pro_good_repudation;
	
	/**
	 * The six String fields start as empty strings, while pro_money and pro_level are left at
	 * Java's defaults of 0 and 0.0f.
	 */
	public HomePageListModel() {
		super();
		pro_id = "";
		pro_name = "";
		pro_promotion = "";
		pro_consulting = "";
		pro_slogan = "";
		pro_good_repudation= "";
	}
	public String getPro_id() {
		return pro_id;
	}
	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}
	public String getPro_name() {
		return pro_name;
	}
	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}
	public int getPro_money() {
		return pro_money;
	}
	public void setPro_money(int pro_money) {
		this.pro_money = pro_money;
	}
	public String getPro_promotion() {
		return pro_promotion;
	}
	public void setPro_promotion(String pro_promotion) {
		this.pro_promotion = pro_promotion;
	}
	public String getPro_consulting() {
		return pro_consulting;
	}
	public void setPro_consulting(String pro_consulting) {
		this.pro_consulting = pro_consulting;
	}
	public String getPro_slogan() {
		return pro_slogan;
	}
	public void setPro_slogan(String pro_slogan) {
		this.pro_slogan = pro_slogan;
	}
	public float getPro_level() {
		return pro_level;
	}
	public void setPro_level(float pro_level) {
		this.pro_level = pro_level;
	}
	public String getPro_good_repudation() {
		return pro_good_repudation;
	}
	public void setPro_good_repudation(String pro_good_repudation) {
		this.pro_good_repudation = pro_good_repudation;
	}
	
}
