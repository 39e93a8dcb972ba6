/*
 * Holds one test question: its value, its display name and the list of SYTestQuestionItemBean
 * options, each stored and returned as given.
 */
package com.bravavex.shengyijie.bean;

import java.util.List;

public class SYTestQuestionBean {
	
	private String question_value;
	
	private String question_name;
	
	/**
	 * Starts null; getQuestionItems returns the stored list itself, not a copy.
	 */
	private List<SYTestQuestionItemBean> questionItems;

	public String getQuestion_value() {
		return question_value;
	}

	public void setQuestion_value(String question_value) {
		this.question_value = question_value;
	}

	public String getQuestion_name() {
		return question_name;
	}

	public void setQuestion_name(String question_name) {
		this.question_name = question_name;
	}

	public List<SYTestQuestionItemBean> getQuestionItems() {
		return questionItems;
	}

	public void setQuestionItems(List<SYTestQuestionItemBean> questionItems) {
		this.questionItems = questionItems;
	}
	
	

}
