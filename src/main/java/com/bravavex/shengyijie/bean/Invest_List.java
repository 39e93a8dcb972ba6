/*
 * Data holder for one entry of an investment list, as carried in InvestResponse.pins. It holds
 * project ids and pictures, company and contact details, meeting title, content, address, picture,
 * start time and shared links, a map URL with latitude and longitude, counts, and the boolean
 * flags isParse and isinterest, each with a getter/setter pair. Field declarations are interleaved
 * with the accessors. Only meet_address and followCount start as empty strings; every other String
 * starts null, ints start at 0 and booleans at false.
 */
package com.bravavex.shengyijie.bean;

public class Invest_List extends Entity
{
    /**
     * Field initializers run before this body, so meet_address is already "" from its declaration
     * and is assigned "" again here. followCount gets its only default here.
     */
    public Invest_List()
    {
        meet_address = "";
        followCount = "";
    }
    
    /**
     * Explicit serialization version number; serialized forms match only while this value stays
     * the same.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String pro_id;    
    private String pro_logo;
    private String pro_headpic;
    /**
     * likesCount is an int while followCount below is a String, so the two counts need different
     * handling by callers.
     */
    private int likesCount;
    private String meet_pic;
    private String company_name;
    private String linkman;
    private String linktel;
    private String summary;
    private String followCount;
    public String getFollowCount() {
        return followCount;
    }
    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }
    /**
     * Because the boolean is named isParse, its accessors are isParse() and setParse(), and
     * JavaBeans-style tools see a property called parse.
     */
    private boolean isParse;
    public boolean isParse() {
        return isParse;
    }
    public void setParse(boolean isParse) {
        this.isParse = isParse;
    }
    /**
     * A per-entry next pin id; InvestResponse also has its own nextPinId, and nothing in this
     * class links the two.
     */
    private String nextPinId;
    public String getDayAfter() {
        return dayAfter;
    }
    public void setDayAfter(String dayAfter) {
        this.dayAfter = dayAfter;
    }
    private String dayAfter;
    public String getPro_headpic() {
        return pro_headpic;
    }
    public void setPro_headpic(String pro_headpic) {
        this.pro_headpic = pro_headpic;
    }
    public String getPro_ssn() {
        return pro_ssn;
    }
    public void setPro_ssn(String pro_ssn) {
        this.pro_ssn = pro_ssn;
    }
    public String getPro_pn() {
        return pro_pn;
    }
    public void setPro_pn(String pro_pn) {
        this.pro_pn = pro_pn;
    }
    public String getPro_analysis() {
        return pro_analysis;
    }
    public void setPro_analysis(String pro_analysis) {
        this.pro_analysis = pro_analysis;
    }
    private String pro_ssn;
    private String pro_pn;
    private String pro_analysis;
    private String meet_title; 
    private String meet_sharedlinks;
    public String getMeet_sharedlinks() {
        return meet_sharedlinks;
    }
    public void setMeet_sharedlinks(String meet_sharedlinks) {
        this.meet_sharedlinks = meet_sharedlinks;
    }
    
    private String meet_content;
    /**
     * An int, while start_time below is a String; they are set independently, and nothing here
     * converts one into the other.
     */
    private int time;
    
    private String meet_address = "";
    
    private String start_time;
    
    private int apply;
    private String pic_url;
    private String mapUrl;
    /**
     * Latitude and longitude are kept as strings, so callers must parse them before numeric use;
     * no range is checked.
     */
    private String latitude;
    private String longitude;
    
    /**
     * Follows the isX pattern for the boolean field isinterest, which gives JavaBeans-style tools
     * a property named isinterest.
     */
    public boolean isIsinterest() {
        return isinterest;
    }
    
    public void setIsinterest(boolean isinterest) {
        this.isinterest = isinterest;
    }

	private boolean isinterest; 
    
    public String getLongitude() {
        return longitude;
    }
    
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    
    public String getLatitude() {
        return latitude;
    }
    
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    
    public String getMapUrl() {
        return mapUrl;
    }
    
    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }
    
    public String getPic_url()
    {
        return pic_url;
    }
    
    public void setPic_url(String pic_url)
    {
        this.pic_url = pic_url;
    }
    
    public String getNextPinId()
    {
        return nextPinId;
    }
    
    public void setNextPinId(String nextPinId)
    {
        this.nextPinId = nextPinId;
    }
    
    

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public String getPro_logo() {
		return pro_logo;
	}

	public void setPro_logo(String pro_logo) {
		this.pro_logo = pro_logo;
	}

	public int getLikesCount() {
		return likesCount;
	}

	public void setLikesCount(int likesCount) {
		this.likesCount = likesCount;
	}

	public String getMeet_content() {
		return meet_content;
	}

	public void setMeet_content(String meet_content) {
		this.meet_content = meet_content;
	}

	public String getMeet_title() {
		return meet_title;
	}

	public void setMeet_title(String meet_title) {
		this.meet_title = meet_title;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}


	public String getStart_time() {
		return start_time;
	}


	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}


	public int getApply() {
		return apply;
	}


	public void setApply(int apply) {
		this.apply = apply;
	}


	public String getMeet_address() {
		return meet_address;
	}


	public void setMeet_address(String meet_address) {
		this.meet_address = meet_address;
	}


	public String getMeet_pic() {
		return meet_pic;
	}


	public void setMeet_pic(String meet_pic) {
		this.meet_pic = meet_pic;
	}


	public String getCompany_name() {
		return company_name;
	}


	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}


	public String getLinkman() {
		return linkman;
	}


	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}


	public String getLinktel() {
		return linktel;
	}


	public void setLinktel(String linktel) {
		this.linktel = linktel;
	}


	public String getSummary() {
		return summary;
	}


	public void setSummary(String summary) {
		this.summary = summary;
	}

}
