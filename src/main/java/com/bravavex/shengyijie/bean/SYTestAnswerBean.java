/*
 * Pairs a question value with the chosen item value; the only constructor takes both, and the
 * setters can later overwrite either.
 */
package com.bravavex.shengyijie.bean;

public class SYTestAnswerBean {

	private String question_value;
	
	private String item_value;
	
	/**
	 * No null check, so either field holds null if null is passed.
	 */
	public SYTestAnswerBean(String question_value,String item_value){
		this.question_value = question_value;
		this.item_value = item_value;
	}

	public String getQuestion_value() {
		return question_value;
	}

	public void setQuestion_value(String question_value) {
		this.question_value = question_value;
	}

	public String getItem_value() {
		return item_value;
	}

	public void setItem_value(String item_value) {
		this.item_value = item_value;
	}
	
}
