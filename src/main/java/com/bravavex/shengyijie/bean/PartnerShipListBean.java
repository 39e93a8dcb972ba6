/*
 * Holds one row of a partnership list as eleven strings, each read and written through a plain
 * getter and setter with no parsing or checks. Most fields start empty, but launch_money, phases
 * and description start null.
 */
package com.bravavex.shengyijie.bean;

public class PartnerShipListBean{
	
	private String id = "";
	
	private String title = "";
	
	private String header_url = "";
	
	private String launch_name = "";
	
	private String return_mode = "";
	
	/**
	 * Money is kept as text and, unlike most fields here, starts null, so callers must null-check
	 * before parsing it.
	 */
	private String launch_money;
	
	private String cooperation = "";
	
	private String convene = "";
	
	/**
	 * Stored as text, so any count it carries is neither parsed nor range-checked by this class.
	 */
	private String join_people = "";
	
	/**
	 * Starts null like description below; both are returned exactly as set.
	 */
	private String phases;
	
	private String description;

	public String getLaunch_money() {
		return launch_money;
	}

	public void setLaunch_money(String launch_money) {
		this.launch_money = launch_money;
	}

	public String getPhases() {
		return phases;
	}

	public void setPhases(String phases) {
		this.phases = phases;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getHeader_url() {
		return header_url;
	}

	public void setHeader_url(String header_url) {
		this.header_url = header_url;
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


	
}
