/*
 * Data holder for one hot-article entry, with getter/setter pairs for content, link, proId, time
 * and hotCount. It extends only Object.
 */
package com.bravavex.shengyijie.bean;

/**     
 * @Description: (热门文章实体类)  
 */
public class BusinessInfoHotDetailBean {
    private String infoContent;
    private String infoLink;
    private String proId;
    private String time;
    private String hotCount;
    
    /**
     * Defaults four of the five fields to empty strings; hotCount stays null until setHotCount
     * runs, so readers of it must handle null.
     */
    public BusinessInfoHotDetailBean(){
        infoContent = "";
        infoLink = "";
        proId = "";
        time = "";
    }
    
    public String getHotCount() {
        return hotCount;
    }
    
    public void setHotCount(String hotCount) {
        this.hotCount = hotCount;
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
    
    public String getTime() {
        return time;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
}
