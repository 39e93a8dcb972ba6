/*
 * Pairs one question with the chosen option, both given as strings to the constructor.
 */
package data;

/**
 * item_value &question_value
 * */
public class TestAnswerData extends BaseData {

	public String question_value;// 问题编号
	public String item_value;// 选项编号

	public TestAnswerData(String questionId, String itemId) {
		this.question_value = questionId;
		this.item_value = itemId;
	}

}
