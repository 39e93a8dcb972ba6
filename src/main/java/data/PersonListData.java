package data;

/**
 * 服务器端获取的个人信息
 */
public class PersonListData extends BaseData{
	public String userId;
	public String userName;
	public String phoneNo;
	public String portrait;//头像链接
	/**
	 * Unset ints are 0, which these codes read as "self" and "unknown sex".
	 */
	public int myRelation;//	我与此人的关系 -1=未知 0=本人 1=其他 2=联系人 3=好友
	public int sex;//	用户的性别（0：未知 1：男 2：女）
}
