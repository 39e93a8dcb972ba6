/*
 * Describes a single project: names and slogans, image and media URLs, counters, favourite and
 * integrity flags, and template data. Every member is a private field whose getter and setter
 * store and return the value unchanged, so there is no derived state and no required call order. A
 * few fields have non-null defaults (pic_url, sounds_url and video_url empty, pro_consulting "0",
 * type 2) while the rest start null, false or zero.
 */
package com.bravavex.shengyijie.bean;

import java.util.ArrayList;

public class ProjectType extends Entity {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Identifier is a string here, while Project_pins uses an int id, so matching the two needs a
	 * conversion.
	 */
	private String pro_id;
	
	private String pro_name;   
	
	/**
	 * Popularity is text, so this class does no numeric parsing or ordering on it.
	 */
	private String pro_popularity;
	
	/**
	 * Field and accessors use the spelling proSlogn as it stands.
	 */
	private String proSlogn;
	
	private String profit_analysis;   //预期收益水平
	
	private String ssn;   //字典表投资金额牵连字段名称
	
	private String pn;    //地域牵连字段名称
	
	/**
	 * Starts as an empty string, so getPic_url returns "" rather than null before any set.
	 */
	private String pic_url = "";
	
	// 项目封面-未选中
	private String pro_bannner;
	// 项目封面-选中
	private String pro_headpic;
	// 项目缩略图
	private String pro_logo;

	/****项目完整度 true为完整，false为不完整*/
	private boolean isIntegrity = false;
	
	/**
	 * Same name as the cursor in PinsResponse; here it is only stored and returned.
	 */
	private String nextPinId;
	
	/**是否收藏 */
    private boolean isfavorites = false;
    
    /**
     * Defaults to the string "0" rather than empty or null, so a caller parsing it as a number
     * gets 0 for a project whose value was never set.
     */
    private String pro_consulting = "0";
    
    /**
     * Starts null like most strings here; setGroup_id only stores it.
     */
    private String group_id;
    
    
    
    /**备注*/
    private String pro_about;
    
    /**运营地区 */
    private String join_area;
    
    // 活动标题
    private String pro_activetitle;
    
    // 项目置顶
    private int type=2;
    
    // 用户留言
    private String leave_content;
    
    /**
     * Kept as a string and returned as given; no count is parsed from it.
     */
    private String gzpeoplenum;
    // 分享链接
    private String pro_sharedlinks;
    // 反馈率
    private String feedback_rate;
    // 投资金额
    private int pro_money; 
    
    // 投资金额ID
    private int pro_moneyid; 
    
    /****语音地址*/
    private String sounds_url= "";
    
    /****视频地址*/
    private String video_url="";
    
    /**
     * The media flags are separate from sounds_url and video_url: setting a URL does not update
     * hasSound or hasVideo, so callers must set both.
     */
    private boolean hasVideo;
    
    private boolean hasSound;
    
    /**
     * No logic depends on this flag inside the class; setParse and isParse only write and read it.
     */
    private boolean isParse;
    
    /**赞*/
    private int pro_praise_number;
    
    /***关注*/
    private int pro_collect_number;
    
    /*****访问量*/
    private int pro_read_number;
    
    // 附图
    private String strPics;
	
	// 母版类型
	private String mb_type;
	
	// 简单母版跳转的移动端URL
	private String mb_url;
	
	// 复杂母版的图片
	private ArrayList<String> mb_pics;
	
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getGzpeoplenum() {
		return gzpeoplenum;
	}

	public void setGzpeoplenum(String gzpeoplenum) {
		this.gzpeoplenum = gzpeoplenum;
	}

	
	/**
	 * strPics holds the attached pictures as one string, while mb_pics is a list; the class never
	 * converts between them.
	 */
	public String getStrPics() {
		return strPics;
	}

	public void setStrPics(String strPics) {
		this.strPics = strPics;
	}

	public String getMb_type() {
		return mb_type;
	}

	public void setMb_type(String mb_type) {
		this.mb_type = mb_type;
	}

	public String getMb_url() {
		return mb_url;
	}

	public void setMb_url(String mb_url) {
		this.mb_url = mb_url;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned reference show in this
	 * object; it is null until set.
	 */
	public ArrayList<String> getMb_pics() {
		return mb_pics;
	}

	public void setMb_pics(ArrayList<String> mb_pics) {
		this.mb_pics = mb_pics;
	}

	public boolean isHasVideo() {
		return hasVideo;
	}

	public void setHasVideo(boolean hasVideo) {
		this.hasVideo = hasVideo;
	}

	public boolean isHasSound() {
		return hasSound;
	}

	public void setHasSound(boolean hasSound) {
		this.hasSound = hasSound;
	}

	public boolean isParse() {
		return isParse;
	}

	public void setParse(boolean isParse) {
		this.isParse = isParse;
	}

	/**
	 * The amount and pro_moneyid are independent ints; setting one leaves the other unchanged.
	 */
	public int getPro_money() {
		return pro_money;
	}

	public void setPro_money(int pro_money) {
		this.pro_money = pro_money;
	}

	
	public String getSounds_url() {
		return sounds_url;
	}

	public void setSounds_url(String sounds_url) {
		this.sounds_url = sounds_url;
	}

	
	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	
	public String getPro_consulting() {
		return pro_consulting;
	}

	public void setPro_consulting(String pro_consulting) {
		this.pro_consulting = pro_consulting;
	}

	public String getPro_popularity() {
		return pro_popularity;
	}

	public void setPro_popularity(String pro_popularity) {
		this.pro_popularity = pro_popularity;
	}

	public String getPro_sharedlinks() {
		return pro_sharedlinks;
	}

	public void setPro_sharedlinks(String pro_sharedlinks) {
		this.pro_sharedlinks = pro_sharedlinks;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	public String getPn() {
		return pn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	/**
	 * Favourite flag starts false; under JavaBeans naming isIsfavorites maps to a property called
	 * isfavorites.
	 */
	public boolean isIsfavorites() {
		return isfavorites;
	}

	public void setIsfavorites(boolean isfavorites) {
		this.isfavorites = isfavorites;
	}

	public String getProSlogn() {
		return proSlogn;
	}

	public void setProSlogn(String proSlogn) {
		this.proSlogn = proSlogn;
	}
	

	/**
	 * isIntegrity and setIntegrity read and write the field isIntegrity; under JavaBeans naming
	 * the property is integrity.
	 */
	public boolean isIntegrity() {
		return isIntegrity;
	}

	public void setIntegrity(boolean isIntegrity) {
		this.isIntegrity = isIntegrity;
	}

	public String getNextPinId() {
		return nextPinId;
	}

	public void setNextPinId(String nextPinId) {
		this.nextPinId = nextPinId;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	/**
	 * The logo, headpic and bannner images are independent strings, and none falls back to pic_url
	 * when null.
	 */
	public String getPro_logo() {
		return pro_logo;
	}

	public void setPro_logo(String pro_logo) {
		this.pro_logo = pro_logo;
	}

	public String getPro_headpic() {
		return pro_headpic;
	}

	public void setPro_headpic(String pro_headpic) {
		this.pro_headpic = pro_headpic;
	}

	public String getPro_bannner() {
		return pro_bannner;
	}

	public void setPro_bannner(String pro_bannner) {
		this.pro_bannner = pro_bannner;
	}

	/**
	 * @return the pro_name
	 */
	public String getPro_name() {
		return pro_name;
	}

	/**
	 * @param pro_name the pro_name to set
	 */
	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public String getPro_about() {
		return pro_about;
	}

	public void setPro_about(String pro_about) {
		this.pro_about = pro_about;
	}

	public String getProfit_analysis() {
		return profit_analysis;
	}

	public void setProfit_analysis(String profit_analysis) {
		this.profit_analysis = profit_analysis;
	}

	public String getJoin_area() {
		return join_area;
	}

	public void setJoin_area(String join_area) {
		this.join_area = join_area;
	}

	public String getPro_activetitle() {
		return pro_activetitle;
	}

	public void setPro_activetitle(String pro_activetitle) {
		this.pro_activetitle = pro_activetitle;
	}

	/**
	 * Defaults to 2 when never set; any other int is accepted and stored as given.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFeedback_rate() {
		return feedback_rate;
	}

	public void setFeedback_rate(String feedback_rate) {
		this.feedback_rate = feedback_rate;
	}

	public int getPro_moneyid() {
		return pro_moneyid;
	}

	public void setPro_moneyid(int pro_moneyid) {
		this.pro_moneyid = pro_moneyid;
	}

	public String getLeave_content() {
		return leave_content;
	}

	public void setLeave_content(String leave_content) {
		this.leave_content = leave_content;
	}

	public int getPro_collect_number() {
		return pro_collect_number;
	}

	public void setPro_collect_number(int pro_collect_number) {
		this.pro_collect_number = pro_collect_number;
	}

	public int getPro_praise_number() {
		return pro_praise_number;
	}

	public void setPro_praise_number(int pro_praise_number) {
		this.pro_praise_number = pro_praise_number;
	}

	public int getPro_read_number() {
		return pro_read_number;
	}

	public void setPro_read_number(int pro_read_number) {
		this.pro_read_number = pro_read_number;
	}
}
