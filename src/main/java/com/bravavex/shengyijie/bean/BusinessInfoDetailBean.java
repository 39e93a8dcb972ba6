/*
 * Data holder for one business-news article's detail: title, content, link, id, date, time,
 * description and pro_consulting, each read and written through a getter/setter pair. Setters
 * store whatever they receive, with no checks.
 */
package com.bravavex.shengyijie.bean;

/**
 *
 *商业资讯详情
 */
public class BusinessInfoDetailBean extends Entity {
	/**
	 * Explicit serialization version number, so serialized forms match only while this value stays
	 * the same.
	 */
	private static final long serialVersionUID = 1L;

	public String getInfo_description() {
		return info_description;
	}

	public void setInfo_description(String info_description) {
		this.info_description = info_description;
	}

	private String infoContent;
    private String infoLink;
    private String info_id;
    private String time;
    private String date;
    private String infoTitle;
    private String info_description;
    private String pro_consulting;
    
    /**
     * Sets all eight String fields to empty strings, so getters return non-null text unless a
     * setter was given null.
     */
    public BusinessInfoDetailBean() {
        super();
        this.infoContent = "";
        this.infoLink = "";
        this.info_id = "";
        this.time = "";
        this.date = "";
        this.infoTitle = "";
        this.info_description = "";
        this.pro_consulting = "";
    }
    
    public String getInfoTitle() {
        return infoTitle;
    }
    
    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }
    
    public String getDate() {
        return date;
    }
    
    public void setDate(String date) {
        this.date = date;
    }
    
    
    public String getInfoContent() {
        return infoContent;
    }
    
    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }
    
    public String getInfoLink() {
        return infoLink;
    }
    
    public void setInfoLink(String infoLink) {
        this.infoLink = infoLink;
    }
    
    public String getInfo_id() {
        return info_id;
    }
    
    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }
    
    public String getTime() {
        return time;
    }
    
    public void setTime(String time) {
        this.time = time;
    }

	public String getPro_consulting() {
		return pro_consulting;
	}

	public void setPro_consulting(String pro_consulting) {
		this.pro_consulting = pro_consulting;
	}
   
}
