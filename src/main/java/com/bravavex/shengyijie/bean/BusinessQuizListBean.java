/*
 * Data holder for one entry in a question list: id, author name and head picture, time title,
 * title, content, share links, a type code, read, praise and answer counts, and an isPraise flag.
 * Equality depends only on question_id. hashCode returns the constant 100, so hash-based
 * collections group all beans together and tell them apart through equals alone. toString prints
 * every field.
 */
package com.bravavex.shengyijie.bean;

/**
 * 活络互动实体类
 */
public class BusinessQuizListBean extends Entity {

	private static final long serialVersionUID = 1L;
	
    private String question_id;
    private String name;
    private String headpic;
    private String time_title;
    private String title;
    private int read_number;
    private int isPraise;
    private int praise_number;
    private int answer_number;

    private int type;
    private String content;
    private String sharelinks;
    
    
    /**
     * The seven String fields start as empty strings rather than null. isPraise is set to 0
     * explicitly, and the other int fields keep Java's default 0.
     */
    public BusinessQuizListBean() {
        super();
        question_id = "";
        name = "";
        headpic = "";
        time_title = "";
        title = "";
        isPraise = 0;
        content = "";
        sharelinks = "";
    }
    
    public String getQuestion_id() {
        return question_id;
    }
    
    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
    
    public String getName() {
        return name;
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
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public int getRead_number() {
        return read_number;
    }
    
    public void setRead_number(int read_number) {
        this.read_number = read_number;
    }
    
    public int getIsPraise() {
        return isPraise;
    }
    
    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }
    
    public int getPraise_number() {
        return praise_number;
    }
    
    public void setPraise_number(int praise_number) {
        this.praise_number = praise_number;
    }
    
    public int getAnswer_number() {
        return answer_number;
    }
    
    public void setAnswer_number(int answer_number) {
        this.answer_number = answer_number;
    }
    
    public int getType() {
        return type;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public String getContent() {
        return content;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public String getSharelinks() {
        return sharelinks;
    }
    
    public void setSharelinks(String sharelinks) {
        this.sharelinks = sharelinks;
    }
    
    /**
     * Lists every field in declaration order as name=value pairs inside square brackets.
     */
    @Override
    public String toString() {
        return "BusinessQuizListBean [question_id=" + question_id
            + ", name=" + name + ", headpic=" + headpic + ", time_title="
            + time_title + ", title=" + title + ", read_number="
            + read_number + ", isPraise=" + isPraise + ", praise_number="
            + praise_number + ", answer_number=" + answer_number
            + ", type=" + type + ", content=" + content + ", sharelinks="
            + sharelinks + "]";
    }
    
    
    /**
     * Every instance hashes to 100. This stays consistent with equals, because beans with equal
     * question_id always share a hash, but a HashSet or HashMap puts all of them in one bucket.
     */
    @Override
    public int hashCode() {
        return 100;
    }
    
    /**
     * Compares question_id strings only; for example, two beans with question_id "12" are equal
     * whatever their titles or counts. The argument is cast to BusinessQuizListBean, so callers
     * must pass that type.
     */
    @Override
    public boolean equals(Object o) {
        return this.getQuestion_id().equals(((BusinessQuizListBean)o).getQuestion_id());
    }
    
    
}
