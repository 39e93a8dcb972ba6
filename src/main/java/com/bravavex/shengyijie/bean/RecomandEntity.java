/*
 * Holds one recommended advert: id, name, image and description strings, two share-link strings,
 * an int resource value and an Android Drawable. All fields start null or zero, and the accessors
 * only store and return them.
 */
package com.bravavex.shengyijie.bean;

import android.graphics.drawable.Drawable;

/***热点关注*/
public class RecomandEntity {
	private String pro_adid;
	private String pro_adname;
	
	private String pro_logo;
	
	private String pro_adimage;

	private String adver_description;
    
	/**分享连接 */
	private String sharedlinks;
	
	/**
	 * Kept apart from sharedlinks despite the near-identical name; each has its own getter and
	 * setter, and neither updates the other.
	 */
	private String shareLinks;
	
	public String getShareLinks() {
		return shareLinks;
	}
	public void setShareLinks(String shareLinks) {
		this.shareLinks = shareLinks;
	}
	/**
	 * An int kept next to mDrawable; this class stores both independently and never derives one
	 * from the other.
	 */
	private int resource;
	
    private Drawable mDrawable;
	public int getResource() {
		return resource;
	}
	public void setResource(int resource) {
		this.resource = resource;
	}
	/**
	 * Accessor names keep the field's m prefix, giving getmDrawable and setmDrawable.
	 */
	public Drawable getmDrawable() {
		return mDrawable;
	}
	public void setmDrawable(Drawable mDrawable) {
		this.mDrawable = mDrawable;
	}
	public String getSharedlinks() {
		return sharedlinks;
	}
	public void setSharedlinks(String sharedlinks) {
		this.sharedlinks = sharedlinks;
	}
	public String getPro_adid() {
		return pro_adid;
	}
	public void setPro_adid(String pro_adid) {
		this.pro_adid = pro_adid;
	}
	public String getPro_adname() {
		return pro_adname;
	}
	public void setPro_adname(String pro_adname) {
		this.pro_adname = pro_adname;
	}
	public String getPro_logo() {
		return pro_logo;
	}
	public void setPro_logo(String pro_logo) {
		this.pro_logo = pro_logo;
	}
	public String getPro_adimage() {
		return pro_adimage;
	}
	public void setPro_adimage(String pro_adimage) {
		this.pro_adimage = pro_adimage;
	}
	public String getAdver_description() {
		return adver_description;
	}
	public void setAdver_description(String adver_description) {
		this.adver_description = adver_description;
	}
}
