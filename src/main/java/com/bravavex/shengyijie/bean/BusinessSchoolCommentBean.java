/*
 * Data holder for one comment: comment_id, author name, head picture address, time title and
 * content, each with a getter and setter.
 */
package com.bravavex.shengyijie.bean;

public class BusinessSchoolCommentBean {
    
    // 私有属性
    private String comment_id;
    private String name;
    // 头像地址
    private String headpic;
    
    // 时间标题
    private String time_title;
    private String content;
    
    /**
     * Starts all five fields as empty strings, so a getter returns null only after its setter was
     * given null.
     */
    public BusinessSchoolCommentBean() {
        super();
        this.comment_id = "";
        this.name = "";
        this.headpic = "";
        this.time_title = "";
        this.content = "";
        
    }
    
    public String getName() {
        return name;
    }
    
    public String getComment_id() {
        return comment_id;
    }
    
    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getHeadpic() {
        return headpic;
    }
    
    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }
    
    public String getTime_title() {
        return time_title;
    }
    
    public void setTime_title(String time_title) {
        this.time_title = time_title;
    }
    
    public String getContent() {
        return content;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    
    
}
