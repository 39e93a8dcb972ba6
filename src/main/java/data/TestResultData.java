/*
 * Serializable test result holding twelve float indices in four groups of three, three int scores
 * each paired with a percent string, and report and share text fields.
 */
package data;

import java.io.Serializable;

public class TestResultData extends BaseData implements Serializable{

	public float input_index;// 输入指数
	public float action_index;// 行动指数
	public float support_index;// 支持指数

	public float location_index;// 定位指数
	public float active_index;// 活动指数
	public float interest_index;// 趣味指数

	public float select_index;// 甄选指数
	public float mature_index;// 成熟指数
	public float crush_index;// 碾压指数

	public float advantage_index;// 教学优势
	public float business_index;// 行业指数
	public float invest_index;// 投资指数

	/**
	 * Each score is an int while its percent is kept as a String, so no numeric formatting is
	 * applied in this class.
	 */
	public int execute_score;
	public String execute_percent;

	public int business_score;
	public String business_percent;

	public int invest_score;
	public String invest_percent;

	public String stage_title;
	public String report_id;
	public String report_content;
	public String share_links;

	public String get_money;
	
}
