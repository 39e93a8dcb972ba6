/*
 * Data holder for one partnership listing's detail: seventeen String fields, such as title,
 * header_larger_url, launch_name, industry, initial_capital and detail_url, plus an int is_join.
 * Each field is read and written through a getter/setter pair. Every value except is_join is kept
 * as text, and setters store what they receive, null included, without parsing or validation.
 */
package com.bravavex.shengyijie.bean;

public class BusinessPantnerDetail extends Entity {
	
	/**
	 * Explicit serialization version number; serialized forms match only while this value stays
	 * the same.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;  
	private String header_larger_url;
	private String launch_name;
	private String return_mode;
	private String cooperation;
	private String convene;
	private String join_people;
	private String loacation;
	private String experience;
	private String industry;
	private String initial_capital;
	private String team_description;
	private String introduce;
	private String responsibility;
	private String return_description;
	private String detail_url;
	/**
	 * The constructor does not touch this field, so it keeps Java's default 0 until setIs_join is
	 * called.
	 */
	private int is_join;

	
	/**
	 * Replaces Java's null defaults with empty strings for all seventeen String fields, so any
	 * text field can be shown or compared without a null check until a setter stores null. is_join
	 * is left at 0.
	 */
	public BusinessPantnerDetail(){
		super();
		id = "";
		title = "";
		header_larger_url = "";
		launch_name = "";
		return_mode = "";
		cooperation = "";
		convene = "";
		join_people = "";
		loacation = "";
		experience = "";
		industry = "";
		initial_capital = "";
		team_description = "";
		introduce = "";
		responsibility = "";
		return_description = "";
		detail_url = "";
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHeader_larger_url() {
		return header_larger_url;
	}
	public void setHeader_larger_url(String header_larger_url) {
		this.header_larger_url = header_larger_url;
	}
	public String getLaunch_name() {
		return launch_name;
	}
	public void setLaunch_name(String launch_name) {
		this.launch_name = launch_name;
	}
	public String getReturn_mode() {
		return return_mode;
	}
	public void setReturn_mode(String return_mode) {
		this.return_mode = return_mode;
	}
	public String getCooperation() {
		return cooperation;
	}
	public void setCooperation(String cooperation) {
		this.cooperation = cooperation;
	}
	public String getConvene() {
		return convene;
	}
	public void setConvene(String convene) {
		this.convene = convene;
	}
	public String getJoin_people() {
		return join_people;
	}
	public void setJoin_people(String join_people) {
		this.join_people = join_people;
	}
	public String getLoacation() {
		return loacation;
	}
	public void setLoacation(String loacation) {
		this.loacation = loacation;
	}
	public String getExperience() {
		return experience;
	}
	public void setExperience(String experience) {
		this.experience = experience;
	}
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public String getInitial_capital() {
		return initial_capital;
	}
	public void setInitial_capital(String initial_capital) {
		this.initial_capital = initial_capital;
	}
	public String getTeam_description() {
		return team_description;
	}
	public void setTeam_description(String team_description) {
		this.team_description = team_description;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getResponsibility() {
		return responsibility;
	}
	public void setResponsibility(String responsibility) {
		this.responsibility = responsibility;
	}
	public String getReturn_description() {
		return return_description;
	}
	public void setReturn_description(String return_description) {
		this.return_description = return_description;
	}
	public String getDetail_url() {
		return detail_url;
	}
	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}
	public int getIs_join() {
		return is_join;
	}
	/**
	 * Stores any int unchanged; no range or set of allowed values is enforced here.
	 */
	public void setIs_join(int is_join) {
		this.is_join = is_join;
	}
	
	

}
