/*
 * Flat record for one project entry in which every field is a String, including numeric-looking
 * ones such as invest_money and the totals, so callers must parse them before doing arithmetic.
 */
package data;

public class ProjectListNewData extends BaseData {
	public String invest_money; // 投资金额
	public String pro_define;
	public String pro_define2;
	public String pro_define3;
	public String pro_define4;
	public String pro_id;
	public String pro_industry; // 行业ID
	public String pro_industry_name; // 行业名称
	public String pro_logo; // 项目图标
	public String pro_name; // 项目名称
	public String pro_name_en; // 英文名称
	public String pro_pic_show; // 围观展示图片
	public String pro_pic_show2; // 围观三图
	public String guanzhu_total; // 关注人数
	public String tl_type;
	public String user_id;
	public String zixun_total;
}
