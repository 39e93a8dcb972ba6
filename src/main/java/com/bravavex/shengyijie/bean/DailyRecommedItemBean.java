/*
 * Data holder for a daily recommended item: id, title, picture link, description, date and read
 * count, all kept as strings with getter/setter pairs.
 */
package com.bravavex.shengyijie.bean;

/**
 * No constructor is declared, so every field starts null and stays null until its setter runs.
 */
public class DailyRecommedItemBean {
	private String info_id;
	private String info_title;
	private String pic_linkadress;
	private String info_description;
	private String info_date;
	/**
	 * The read count is stored as text, so callers must parse it before any arithmetic.
	 */
	private String info_read_number;
	public String getInfo_id() {
		return info_id;
	}
	public void setInfo_id(String info_id) {
		this.info_id = info_id;
	}
	public String getInfo_title() {
		return info_title;
	}
	public void setInfo_title(String info_title) {
		this.info_title = info_title;
	}
	public String getPic_linkadress() {
		return pic_linkadress;
	}
	public void setPic_linkadress(String pic_linkadress) {
		this.pic_linkadress = pic_linkadress;
	}
	public String getInfo_description() {
		return info_description;
	}
	public void setInfo_description(String info_description) {
		this.info_description = info_description;
	}
	public String getInfo_date() {
		return info_date;
	}
	public void setInfo_date(String info_date) {
		this.info_date = info_date;
	}
	public String getInfo_read_number() {
		return info_read_number;
	}
	public void setInfo_read_number(String info_read_number) {
		this.info_read_number = info_read_number;
	}
	
	
}
