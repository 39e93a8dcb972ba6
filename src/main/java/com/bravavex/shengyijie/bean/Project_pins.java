/*
 * Groups a titled entry with an int id, two Android drawables for its icon and line marker, and a
 * list of string-keyed maps as its children. It extends Entity, and both constructors call super()
 * before setting anything.
 */
package com.bravavex.shengyijie.bean;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Project_pins extends Entity {

	private static final long serialVersionUID = 1L;
	
	
	/* 项目ID　*/
	private int id;  
	/* 项目名称　*/
	private String title;   
	/* 项目图标　*/
	private Drawable image;
	/*项目线条标志*/
	private Drawable imageline;
	/*项目内容*/
	private List<HashMap<String, Object>> childArray = new ArrayList<HashMap<String, Object>>();
	
	/**
	 * Leaves childArray as the empty ArrayList from its initializer, so getChildArray is non-null
	 * until setChildArray is given null.
	 */
	public Project_pins() {
		super();
	}

	/**
	 * Stores the passed list reference directly, replacing the empty default; passing null leaves
	 * childArray null.
	 */
	public Project_pins(int id, String title,List<HashMap<String, Object>> childArray) {
		super();
		this.id = id;
		this.title = title;
		this.childArray = childArray;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getImage() {
		return image;
	}

	public void setImage(Drawable image) {
		this.image = image;
	}
	public Drawable getImageline() {
		return imageline;
	}

	public void setImageline(Drawable imageline) {
		this.imageline = imageline;
	}

	public List<HashMap<String, Object>> getChildArray() {
		return childArray;
	}

	public void setChildArray(List<HashMap<String, Object>> childArray) {
		this.childArray = childArray;
	}

	
	
}
