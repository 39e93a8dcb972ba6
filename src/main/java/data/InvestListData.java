/*
 * Holds one meeting entry with its project, place, contact and sign-up fields. The fields are
 * public and also reachable through getters and setters that only read or assign. Callers may use
 * either form, since no accessor converts, checks or caches a value.
 */
package data;

public class InvestListData extends BaseData{

	
	/**
	 * likesCount is a plain int starting at zero; in this class only setLikesCount changes it.
	 */
	public int likesCount;//点赞数
	public String id;
	public String dayAfter;
	public String meet_pic;
	public String meet_title;
	public String pro_id;
	/**
	 * time is an int while start_time is text, and the two are stored independently.
	 */
	public int time;
	public String company_name ;//公司名称，
	public String start_time ;//开始时间，
	public String summary ;
	/**
	 * Most string fields here start null, but meet_address and followCount start as empty strings.
	 */
	public String meet_address = "";
	public boolean isinterest ;
	public String meet_content;
	public String meet_sharedlinks;
	public String pro_ssn;
	public String pro_pn;
	public String pic_url;
	/**
	 * Latitude and longitude are strings, so callers must parse them before any numeric use.
	 */
	public String latitude ;//纬度，
	public String longitude ;//经度，
	public String linkman ;//联系人，
	public String linktel ;//联系人电话，
	/**
	 * setApply stores any int unchecked, so values outside the listed codes can appear.
	 */
	public int apply ;//0没有报名，1已报名，2已取消
	public String mapUrl ;//地图显示的图片链接
	public boolean isParse;
	public String pro_analysis;
	public String pro_headpic;
	public String pro_logo;
	/**
	 * This count is held as text that starts empty, so parsing it must handle the empty string.
	 */
	public String followCount = "" ;//已添加为好友的数量
	public String nextPinId;

	/**
	 * Getters return the field as it is, so most string fields that were never set return null.
	 */
	public int getApply() {
		return apply;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getDayAfter() {
		return dayAfter;
	}

	public String getFollowCount() {
		return followCount;
	}

	public String getId() {
		return id;
	}

	public String getLatitude() {
		return latitude;
	}

	public int getLikesCount() {
		return likesCount;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getLinktel() {
		return linktel;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMapUrl() {
		return mapUrl;
	}

	public String getMeet_address() {
		return meet_address;
	}

	public String getMeet_content() {
		return meet_content;
	}

	public String getMeet_pic() {
		return meet_pic;
	}

	public String getMeet_sharedlinks() {
		return meet_sharedlinks;
	}

	public String getMeet_title() {
		return meet_title;
	}

	public String getNextPinId() {
		return nextPinId;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getPro_analysis() {
		return pro_analysis;
	}

	public String getPro_headpic() {
		return pro_headpic;
	}

	public String getPro_id() {
		return pro_id;
	}

	public String getPro_logo() {
		return pro_logo;
	}

	public String getPro_pn() {
		return pro_pn;
	}

	public String getPro_ssn() {
		return pro_ssn;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getSummary() {
		return summary;
	}

	public int getTime() {
		return time;
	}

	/**
	 * The doubled prefix comes from the bean-style is getter prefix added to the field name
	 * isinterest.
	 */
	public boolean isIsinterest() {
		return isinterest;
	}

	/**
	 * This method has the same name as the field isParse. Java keeps fields and methods in
	 * separate namespaces, so this compiles and returns the field.
	 */
	public boolean isParse() {
		return isParse;
	}

	public void setApply(int apply) {
		this.apply = apply;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public void setDayAfter(String dayAfter) {
		this.dayAfter = dayAfter;
	}

	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsinterest(boolean isinterest) {
		this.isinterest = isinterest;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLikesCount(int likesCount) {
		this.likesCount = likesCount;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setLinktel(String linktel) {
		this.linktel = linktel;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMapUrl(String mapUrl) {
		this.mapUrl = mapUrl;
	}

	public void setMeet_address(String meet_address) {
		this.meet_address = meet_address;
	}

	public void setMeet_content(String meet_content) {
		this.meet_content = meet_content;
	}

	public void setMeet_pic(String meet_pic) {
		this.meet_pic = meet_pic;
	}

	public void setMeet_sharedlinks(String meet_sharedlinks) {
		this.meet_sharedlinks = meet_sharedlinks;
	}

	public void setMeet_title(String meet_title) {
		this.meet_title = meet_title;
	}

	public void setNextPinId(String nextPinId) {
		this.nextPinId = nextPinId;
	}

	/**
	 * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
	 * field.
	 */
	public void setParse(boolean isParse) {
		this.isParse = isParse;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setPro_analysis(String pro_analysis) {
		this.pro_analysis = pro_analysis;
	}

	public void setPro_headpic(String pro_headpic) {
		this.pro_headpic = pro_headpic;
	}

	/**
	 * pro_id, pro_ssn and pro_pn are set independently, and nothing here keeps them consistent.
	 */
	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public void setPro_logo(String pro_logo) {
		this.pro_logo = pro_logo;
	}

	public void setPro_pn(String pro_pn) {
		this.pro_pn = pro_pn;
	}

	public void setPro_ssn(String pro_ssn) {
		this.pro_ssn = pro_ssn;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTime(int time) {
		this.time = time;
	}

	
	
}
