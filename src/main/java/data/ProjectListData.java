/*
 * Lighter per-project record for list rows; its string fields start as "" so they are not null
 * until overwritten, except pro_consulting, which has no default.
 */
package data;

public class ProjectListData extends BaseData {

	public boolean isSelect;
	public int type = 2;
	public String pro_id = "";
	public String pro_name = "";
	public String pro_promotion = "";
	public String pro_slogan = "";
	public int pro_money;
	public int pro_read_number;
	public int pro_collect_number;
	public int pro_praise_number;
	public String pro_consulting;
	public int pro_integrity;
	public int pro_sound;
	public int pro_video;

}
