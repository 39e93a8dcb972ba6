/*
 * Carries one news item's detail through plain getters and setters over public fields. Every
 * string starts empty, so an unset field reads as an empty string rather than null, unless a
 * setter stores null.
 */
package data;

/*
 * 资讯详情封装
 */
public class InfoDetailData extends BaseData {
	
	public String  infoContent="";//详情
	public String  infoLink="";//图文标识   1==有图  2==无图
	public String  proId="";//项目id
	public String  ssn="";
	public String  pn="";
	public String  info_share_link="";
	public String  info_content_link="";
	
	public String getInfoContent() {
		return infoContent;
	}
	public String getInfoLink() {
		return infoLink;
	}
	public String getInfo_content_link() {
		return info_content_link;
	}
	public String getInfo_share_link() {
		return info_share_link;
	}
	public String getPn() {
		return pn;
	}
	public String getProId() {
		return proId;
	}
	public String getSsn() {
		return ssn;
	}
	/**
	 * Setters store the argument as given, null included, with no checks.
	 */
	public void setInfoContent(String infoContent) {
		this.infoContent = infoContent;
	}
	public void setInfoLink(String infoLink) {
		this.infoLink = infoLink;
	}
	public void setInfo_content_link(String info_content_link) {
		this.info_content_link = info_content_link;
	}
	public void setInfo_share_link(String info_share_link) {
		this.info_share_link = info_share_link;
	}
	public void setPn(String pn) {
		this.pn = pn;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public void setSsn(String ssn) {
		this.ssn = ssn;
	}
	
	
	

}
