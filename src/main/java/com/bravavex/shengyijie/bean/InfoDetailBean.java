/*
 * Data holder for one information item's detail: content, link, proId, ssn, pn, a content link and
 * a share link, each with a getter/setter pair.
 */
package com.bravavex.shengyijie.bean;

/**
 * Extends only Object and declares no serialVersionUID.
 */
public class InfoDetailBean  {
    private String infoContent;
    private String infoLink;
    private String proId;
    private String ssn;
    private String pn;
    private String info_content_link;
    private String info_share_link;
    
    public String getInfo_share_link() {
        return info_share_link;
    }
    
    public void setInfo_share_link(String info_share_link) {
        this.info_share_link = info_share_link;
    }
    
    /**
     * Sets all seven String fields to empty strings, so every getter returns non-null text until a
     * setter stores null.
     */
    public InfoDetailBean() {
        super();
        this.infoContent = "";
        this.infoLink = "";
        this.proId = "";
        this.ssn = "";
        this.pn = "";
        this.info_share_link = "";
        this.info_content_link = "";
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
    
    public String getProId() {
        return proId;
    }
    
    public void setProId(String proId) {
        this.proId = proId;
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
    
    public String getInfo_content_link() {
        return info_content_link;
    }
    
    public void setInfo_content_link(String info_content_link) {
        this.info_content_link = info_content_link;
    }
   
}
