/*
 * Holds a test result report: id and text fields, twelve float indices, three integer scores each
 * paired with a percent string, and a money string. It implements Serializable with a fixed
 * serialVersionUID, so instances can be written with Java serialization and passed wherever a
 * Serializable is expected. The accessors only store and return values; no index, score or percent
 * is computed or checked here.
 */
package com.bravavex.shengyijie.bean;

import java.io.Serializable;

public class SYTestResultBean implements Serializable {

	/**
	 * With this id fixed, adding a field does not by itself stop older serialized instances from
	 * being read, but removing a field or changing its type can.
	 */
	private static final long serialVersionUID = 1L;

	private String report_id;
	
	private String stage_title;
	
	private String report_content;
	
	private String share_links;
	
	/**
	 * The indices are floats with no enforced range; any value, including negative or NaN, is
	 * stored as given.
	 */
	private float select_index;
	
	private float crush_index;
	
	private float active_index;
	
	private float invest_index;
	
	private float interest_index;
	
	private float advantage_index;//优势
	
	private float location_index;
	
	private float support_index;
	
	private float business_index;//可业务水平
	
	private float mature_index;
	
	private float input_index;
	
	private float action_index;
	
	/**
	 * Each score is an int while its partner percent is a string, and this class does not keep the
	 * pairs in step: business_score with business_percent, invest_score with invest_percent,
	 * execute_score with execute_percent.
	 */
	private int business_score;
	
	private String business_percent;
	
	private int invest_score;
	
	private String invest_percent;
	
	private int execute_score;
	
	private String execute_percent;
	
	/**
	 * Money is text like the percents, so any formatting comes from whoever sets it.
	 */
	private String get_money;

	/**
	 * The getter keeps the field's get_ prefix, giving getGet_money.
	 */
	public String getGet_money() {
		return get_money;
	}

	public void setGet_money(String get_money) {
		this.get_money = get_money;
	}

	public String getReport_id() {
		return report_id;
	}

	public void setReport_id(String report_id) {
		this.report_id = report_id;
	}

	public String getStage_title() {
		return stage_title;
	}

	public void setStage_title(String stage_title) {
		this.stage_title = stage_title;
	}

	public String getReport_content() {
		return report_content;
	}

	public void setReport_content(String report_content) {
		this.report_content = report_content;
	}

	public String getShare_links() {
		return share_links;
	}

	public void setShare_links(String share_links) {
		this.share_links = share_links;
	}

	public float getSelect_index() {
		return select_index;
	}

	public void setSelect_index(float select_index) {
		this.select_index = select_index;
	}

	public float getCrush_index() {
		return crush_index;
	}

	public void setCrush_index(float crush_index) {
		this.crush_index = crush_index;
	}

	public float getActive_index() {
		return active_index;
	}

	public void setActive_index(float active_index) {
		this.active_index = active_index;
	}

	public float getInvest_index() {
		return invest_index;
	}

	public void setInvest_index(float invest_index) {
		this.invest_index = invest_index;
	}

	public float getInterest_index() {
		return interest_index;
	}

	public void setInterest_index(float interest_index) {
		this.interest_index = interest_index;
	}

	public float getAdvantage_index() {
		return advantage_index;
	}

	public void setAdvantage_index(float advantage_index) {
		this.advantage_index = advantage_index;
	}

	public float getLocation_index() {
		return location_index;
	}

	public void setLocation_index(float location_index) {
		this.location_index = location_index;
	}

	public float getSupport_index() {
		return support_index;
	}

	public void setSupport_index(float support_index) {
		this.support_index = support_index;
	}

	public float getBusiness_index() {
		return business_index;
	}

	public void setBusiness_index(float business_index) {
		this.business_index = business_index;
	}

	public float getMature_index() {
		return mature_index;
	}

	public void setMature_index(float mature_index) {
		this.mature_index = mature_index;
	}

	public float getInput_index() {
		return input_index;
	}

	public void setInput_index(float input_index) {
		this.input_index = input_index;
	}

	public float getAction_index() {
		return action_index;
	}

	public void setAction_index(float action_index) {
		this.action_index = action_index;
	}

	public int getBusiness_score() {
		return business_score;
	}

	public void setBusiness_score(int business_score) {
		this.business_score = business_score;
	}

	public String getBusiness_percent() {
		return business_percent;
	}

	public void setBusiness_percent(String business_percent) {
		this.business_percent = business_percent;
	}

	public int getInvest_score() {
		return invest_score;
	}

	public void setInvest_score(int invest_score) {
		this.invest_score = invest_score;
	}

	public String getInvest_percent() {
		return invest_percent;
	}

	public void setInvest_percent(String invest_percent) {
		this.invest_percent = invest_percent;
	}

	public int getExecute_score() {
		return execute_score;
	}

	public void setExecute_score(int execute_score) {
		this.execute_score = execute_score;
	}

	public String getExecute_percent() {
		return execute_percent;
	}

	public void setExecute_percent(String execute_percent) {
		this.execute_percent = execute_percent;
	}
	
	

}
