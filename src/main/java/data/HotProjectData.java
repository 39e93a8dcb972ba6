/*
 * Holds one promoted project advertisement entry. The trailing comments show a sample value for
 * each field.
 */
package data;

/**
 * 热销项目
 */
public class HotProjectData extends BaseData{
	public String pro_id;//"907",
    public String project_name;//"美国行",
    public String adver_name;//"信阳错测推荐第二条",
    public String adver_description;//"信阳错测推荐第二条的描述信息",
    public String adver_pic;//"ProAdverPicture/instockImg20150722063645.39.jpg",
    public boolean date;//false,
    public String sharedlinks;
    public int position_id;// 2,
    public int adver_id;//2,
    public String act_type;//"banner",
    public String read_number;//"1"
}
