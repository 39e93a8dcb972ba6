/*
 * One test question: its value, its name and the list of items to choose from.
 */
package data;

import java.util.List;

/**
 * question_value&question_name
 * */
public class TestQuestionData extends BaseData{
	
	public String question_value;
	public String question_name;
	public List<TestQuestionItemData> question_item;
	
}
