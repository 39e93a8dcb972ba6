/*
 * Carries a project's summary data: display strings plus integer money, counter and media values,
 * each stored and returned unchanged by its getter and setter. It extends Entity and declares a
 * fixed serialVersionUID. The id, name, promotion and slogan strings default to empty, while the
 * consulting string starts null and every int starts at zero.
 */
package com.bravavex.shengyijie.bean;

public class NewProjectInfo extends Entity{
	private static final long serialVersionUID = 1L;

    private String pro_id = "";
	
	private String pro_name = "";
	
	private String pro_promotion = "";
	
	private String pro_slogan = "";
	
	/**
	 * Unlike the strings above it has no initial value, so getPro_consulting returns null until it
	 * is set.
	 */
	private String pro_consulting;
	
	private int pro_money;
	
	private int pro_praise_number;
	
	private int pro_collect_number;
	
	private int pro_read_number;
	
	/**
	 * Kept as an int like pro_video; this class gives no meaning to particular values and does not
	 * bound them.
	 */
	private int pro_sound;
	
	private int pro_video;
	
	/****项目完整度*/
	private int pro_integrity;
    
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

	public String getPro_promotion() {
		return pro_promotion;
	}

	public void setPro_promotion(String pro_promotion) {
		this.pro_promotion = pro_promotion;
	}

	public String getPro_slogan() {
		return pro_slogan;
	}

	public void setPro_slogan(String pro_slogan) {
		this.pro_slogan = pro_slogan;
	}

	public int getPro_money() {
		return pro_money;
	}

	public void setPro_money(int pro_money) {
		this.pro_money = pro_money;
	}
	
	public String getPro_consulting() {
		return pro_consulting;
	}

	public void setPro_consulting(String pro_consulting) {
		this.pro_consulting = pro_consulting;
	}
    
	public int getPro_praise_number() {
		return pro_praise_number;
	}

	public void setPro_praise_number(int pro_praise_number) {
		this.pro_praise_number = pro_praise_number;
	}

	public int getPro_collect_number() {
		return pro_collect_number;
	}

	public void setPro_collect_number(int pro_collect_number) {
		this.pro_collect_number = pro_collect_number;
	}

	public int getPro_read_number() {
		return pro_read_number;
	}

	public void setPro_read_number(int pro_read_number) {
		this.pro_read_number = pro_read_number;
	}
	
	
	public int getPro_sound() {
		return pro_sound;
	}

	public void setPro_sound(int pro_sound) {
		this.pro_sound = pro_sound;
	}

	public int getPro_video() {
		return pro_video;
	}

	public void setPro_video(int pro_video) {
		this.pro_video = pro_video;
	}
	


	/**
	 * Integrity is an int here, while ProjectType keeps it as a boolean, so moving it between the
	 * two classes needs an explicit conversion.
	 */
	public int getPro_integrity() {
		return pro_integrity;
	}

	public void setPro_integrity(int pro_integrity) {
		this.pro_integrity = pro_integrity;
	}

	
}
