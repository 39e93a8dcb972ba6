/*
 * Plain record of one recommended operator; every field is a String except the two booleans, which
 * stay false until set.
 */
package data;

/**
 * 推荐运营商
 * */
public class RecommendOperator extends BaseData {

	public String createdTime;
	public String crmStatus;
	public String email;
	public String industryId;
	public String industryName;
	public String intentionDegree;
	public String introdutionId;
	public String mobile;
	public String name;
	public String recommendedWay;
	public String region;
	public String regionId;
	public boolean understandBravavex;
	public boolean beenBravavex;
	public String remark;
	public String userId;

}
