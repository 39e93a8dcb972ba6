/*
 * Basic user profile with id, name, contact details, portrait and city.
 */
package data;

public class UserBaseData extends BaseData {

	public String id;// 用户ID
	public String name;// 用户名
	public String email;
	public String phone;
	public String portrait;// 用户头像
	public String city;
	private String qq;

}
