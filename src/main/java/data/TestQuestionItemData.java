/*
 * One selectable answer item; isChecked starts false, and py and headChar start null.
 */
package data;

/**
 *	item_value&item_name&py&headChar 
 * */
public class TestQuestionItemData extends BaseData {

	public String item_value;// 选项编号
	public String item_name;// 选项题目
	
	public boolean isChecked;
	public String py;
	public String headChar;
	
}
