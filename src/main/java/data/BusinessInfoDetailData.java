/*
 * Holds one business news item as Serializable text fields. Each field starts as "", so a screen
 * that reads an item before its fields are filled gets empty text rather than null. Reads go
 * through getters, and most fields also have a setter.
 */
package data;

import java.io.Serializable;

/**
 * 商业资讯条目. Every String field starts as "", so getters return empty text rather than null.
 */
public class BusinessInfoDetailData implements Serializable {

	public String infoContent = "";
	public String infoLink = "";
	public String info_id = "";
	public String time = "";
	public String date = "";
	public String infoTitle = "";
	public String info_description = "";
	public String pro_consulting = "";

	public String getDate() {
		return date;
	}

	public String getInfoContent() {
		return infoContent;
	}

	public String getInfoLink() {
		return infoLink;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public String getInfo_description() {
		return info_description;
	}

	public String getInfo_id() {
		return info_id;
	}

	public String getPro_consulting() {
		return pro_consulting;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Setters store the value as given, so passing null replaces the "" default and the matching
	 * getter then returns null.
	 */
	public void setInfoLink(String infoLink) {
		this.infoLink = infoLink;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public void setInfo_description(String info_description) {
		this.info_description = info_description;
	}

	public void setInfo_id(String info_id) {
		this.info_id = info_id;
	}

	public void setPro_consulting(String pro_consulting) {
		this.pro_consulting = pro_consulting;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
