/*
 * Holds one project's details as public fields with matching getters and setters, so callers may
 * read a value either directly or through its accessor. Phone data lives in a nested TelMsg, which
 * getPn, getSsn, setPn and setSsn reach through. The getters return "" while tel_msg is null, and
 * the setters create it on first use, so either setter can be called first. A second nested
 * object, data, of type ProjectdataData, carries its own favorites flag and TelMsg, separate from
 * the ones on this object. The class is Serializable, so an instance can be handed on whole
 * wherever Java serialization is used.
 */
package data;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectInfoData extends BaseData implements Serializable{

	public boolean isSelect = false;
	/**
	 * Defaults to 2, the same starting value ProjectListData gives its own type field.
	 */
	public int type = 2;
	public boolean isIntegrity = false;
	public boolean isfavorites = false;

	public String feedback_rate;
	public String group_id;
	public String join_area;
	public String leave_content;
	public String mb_type;
	public String mb_url;
	public String pro_about;
	public String pro_activetitle;
	public String pro_bannner;
	public int pro_collect_number;
	public String pro_good_repudation;
	public String pro_headpic;
	public String pro_id;
	public String pro_logo;
	public int pro_money;
	public int pro_moneyid;
	public String pro_name;
	public String pro_popularity;
	public int pro_praise_number;
	public String pro_promotion;
	public int pro_read_number;
	public String pro_sharedlinks;
	public String pro_slogan;
	public String profit_analysis;

	/**
	 * Stays null until setPn or setSsn runs or a value is assigned directly, which is why both
	 * phone getters check it before reading.
	 */
	public TelMsg tel_msg;

	public String strPics;
	/**
	 * pic_url, sounds_url and video_url start as "" rather than null, so reading them before any
	 * assignment gives an empty string; pro_consulting likewise starts as "0".
	 */
	public String pic_url = "";
	public String pro_consulting = "0";
	public ArrayList<String> mb_pics;
	public String gzpeoplenum;
	public boolean hasSound;
	public boolean hasVideo;
	public String sounds_url = "";
	public String video_url = "";
	public int jmpeoplenum;
	/**
	 * Independent of this object's own isfavorites and tel_msg; nothing in this class copies
	 * values between the two.
	 */
	public ProjectdataData data;
	public boolean isParse;
	public String nextPinId;

	public String getFeedback_rate() {
		return feedback_rate;
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getGzpeoplenum() {
		return gzpeoplenum;
	}

	public String getJoin_area() {
		return join_area;
	}

	public String getLeave_content() {
		return leave_content;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it alter this
	 * object's pictures.
	 */
	public ArrayList<String> getMb_pics() {
		return mb_pics;
	}

	/**
	 * Concatenating with "" never returns null: an unset mb_type comes back as the four-character
	 * string "null", while a value such as "3" is returned unchanged as "3".
	 */
	public String getMb_type() {
		return mb_type + "";
	}

	public String getMb_url() {
		return mb_url;
	}

	public String getNextPinId() {
		return nextPinId;
	}

	public String getPic_url() {
		return pic_url;
	}

	/**
	 * Returns "" instead of throwing when no TelMsg is attached; otherwise returns tel_msg.pn,
	 * which can still be null if only the ssn side was ever set.
	 */
	public String getPn() {
		if (null == tel_msg)
			return "";
		else
			return tel_msg.pn;
	}

	/**
	 * Reads pro_slogan even though the accessor name is spelled differently from the field;
	 * setProSlogn is its matching writer.
	 */
	public String getProSlogn() {
		return pro_slogan;
	}

	public String getPro_about() {
		return pro_about;
	}

	public String getPro_activetitle() {
		return pro_activetitle;
	}

	public String getPro_bannner() {
		return pro_bannner;
	}

	public int getPro_collect_number() {
		return pro_collect_number;
	}

	public String getPro_consulting() {
		return pro_consulting;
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

	public int getPro_money() {
		return pro_money;
	}

	public int getPro_moneyid() {
		return pro_moneyid;
	}

	public String getPro_name() {
		return pro_name;
	}

	public String getPro_popularity() {
		return pro_popularity;
	}

	public int getPro_praise_number() {
		return pro_praise_number;
	}

	public int getPro_read_number() {
		return pro_read_number;
	}

	public String getPro_sharedlinks() {
		return pro_sharedlinks;
	}

	public String getProfit_analysis() {
		return profit_analysis;
	}

	public String getSounds_url() {
		return sounds_url;
	}

	/**
	 * Same null handling as getPn, applied to the ssn value: "" with no TelMsg, otherwise
	 * tel_msg.ssn as stored.
	 */
	public String getSsn() {
		if (null == tel_msg)
			return "";
		else
			return tel_msg.ssn;
	}

	public String getStrPics() {
		return strPics;
	}

	public int getType() {
		return type;
	}

	public String getVideo_url() {
		return video_url;
	}

	public boolean isHasSound() {
		return hasSound;
	}

	public boolean isHasVideo() {
		return hasVideo;
	}

	public boolean isIntegrity() {
		return isIntegrity;
	}

	public boolean isIsfavorites() {
		return isfavorites;
	}

	public boolean isParse() {
		return isParse;
	}

	public void setFeedback_rate(String feedbackRate) {
		feedback_rate = feedbackRate;
	}

	public void setGroup_id(String groupId) {
		group_id = groupId;
	}

	public void setGzpeoplenum(String gzpeoplenum) {
		this.gzpeoplenum = gzpeoplenum;
	}

	public void setHasSound(boolean hasSound) {
		this.hasSound = hasSound;
	}

	public void setHasVideo(boolean hasVideo) {
		this.hasVideo = hasVideo;
	}

	public void setIntegrity(boolean isIntegrity) {
		this.isIntegrity = isIntegrity;
	}

	public void setIsfavorites(boolean isfavorites) {
		this.isfavorites = isfavorites;
	}

	public void setJoin_area(String joinArea) {
		join_area = joinArea;
	}

	public void setLeave_content(String leaveContent) {
		leave_content = leaveContent;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setMb_pics(ArrayList<String> mb_pics) {
		this.mb_pics = mb_pics;
	}

	public void setMb_type(String mb_type) {
		this.mb_type = mb_type;
	}

	public void setMb_url(String mb_url) {
		this.mb_url = mb_url;
	}

	public void setNextPinId(String nextPinId) {
		this.nextPinId = nextPinId;
	}

	public void setParse(boolean isParse) {
		this.isParse = isParse;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	/**
	 * Creates the TelMsg on demand so pn can be stored even when none exists yet; an existing
	 * TelMsg is reused, so an ssn set earlier is left untouched.
	 */
	public void setPn(String pn) {
		if (null == tel_msg)
			tel_msg = new TelMsg();
		tel_msg.pn = pn;

	}

	public void setProSlogn(String proSlogn) {
		pro_slogan = proSlogn;
	}

	public void setPro_about(String proAbout) {
		pro_about = proAbout;
	}

	public void setPro_activetitle(String proActivetitle) {
		pro_activetitle = proActivetitle;
	}

	public void setPro_bannner(String proBannner) {
		pro_bannner = proBannner;
	}

	public void setPro_collect_number(int pro_collect_number) {
		this.pro_collect_number = pro_collect_number;
	}

	public void setPro_consulting(String pro_consulting) {
		this.pro_consulting = pro_consulting;
	}

	public void setPro_headpic(String proHeadpic) {
		pro_headpic = proHeadpic;
	}

	public void setPro_id(String proId) {
		pro_id = proId;
	}

	public void setPro_logo(String proLogo) {
		pro_logo = proLogo;
	}

	public void setPro_money(int pro_money) {
		this.pro_money = pro_money;
	}

	public void setPro_moneyid(int pro_moneyid) {
		this.pro_moneyid = pro_moneyid;
	}

	public void setPro_name(String proName) {
		pro_name = proName;
	}

	public void setPro_popularity(String proPopularity) {
		pro_popularity = proPopularity;
	}

	public void setPro_praise_number(int pro_praise_number) {
		this.pro_praise_number = pro_praise_number;
	}

	public void setPro_read_number(int pro_read_number) {
		this.pro_read_number = pro_read_number;
	}

	public void setPro_sharedlinks(String proSharedlinks) {
		pro_sharedlinks = proSharedlinks;
	}

	public void setProfit_analysis(String profitAnalysis) {
		profit_analysis = profitAnalysis;
	}

	public void setSounds_url(String sounds_url) {
		this.sounds_url = sounds_url;
	}

	/**
	 * Mirrors setPn: a missing TelMsg is created and an existing one is reused, so a pn stored
	 * earlier survives this call.
	 */
	public void setSsn(String ssn) {
		if (null == tel_msg)
			tel_msg = new TelMsg();
		tel_msg.ssn = ssn;
	}

	public void setStrPics(String strPics) {
		this.strPics = strPics;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}
}
