/*
 * Serializable record of one result detail with four String fields, each readable directly or
 * through a getter and setter.
 */
package data;

import java.io.Serializable;

public class TestResultDetailData extends BaseData implements Serializable {

	public String content;
	public String figureName;
	public String no;
	public String range;

	/**
	 * The getters and setters below read and write their fields as given, with no checks or
	 * conversion, so null values pass straight through.
	 */
	public String getContent() {
		return content;
	}

	public String getFigureName() {
		return figureName;
	}

	public String getNo() {
		return no;
	}

	public String getRange() {
		return range;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFigureName(String figureName) {
		this.figureName = figureName;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setRange(String range) {
		this.range = range;
	}

}
