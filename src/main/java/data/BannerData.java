package data;

/**
 * 首页广告，same keys as HotProjectData.
 */
public class BannerData extends BaseData {
	public String pro_id;
	public String adver_id;
	public String adver_name;
	public String adver_description;
	public String adver_pic;
	public String sharedlinks;
	/**
	 * "1" opens the recommended project list, "2" the project page.
	 */
	public String act_type;
}
