/*
 * Holds one test report record as five strings, each with a plain getter and setter and no checks.
 * Every field starts as an empty string, so a fresh instance returns "" rather than null until a
 * setter stores something else.
 */
package com.bravavex.shengyijie.bean;

public class MyTestReportBean {
	
	private String report_id = "";
	
	private String test_month = "";
	
	private String test_day = "";
	
	/**
	 * Kept as text like the other time parts, so no numeric range is checked here.
	 */
	private String test_minute = "";
	
	private String test_description = "";

	public String getReport_id() {
		return report_id;
	}

	public void setReport_id(String report_id) {
		this.report_id = report_id;
	}

	public String getTest_month() {
		return this.test_month;
	}

	public void setTest_month(String test_month) {
		this.test_month = test_month;
	}

	public String getTest_day() {
		return this.test_day;
	}

	public void setTest_day(String test_day) {
		this.test_day = test_day;
	}

	public String getTest_minute() {
		return this.test_minute;
	}

	public void setTest_minute(String test_minute) {
		this.test_minute = test_minute;
	}

	public String getTest_description() {
		return this.test_description;
	}

	public void setTest_description(String test_description) {
		this.test_description = test_description;
	}

}
