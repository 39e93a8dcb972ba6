/*
 * User profile record whose fields all carry a user_ prefix and are all strings.
 */
package data;

public class UserInfoData extends BaseData {

	public String user_id;// 用户ID
	public String user_name;// 用户名
	public String user_email;
	public String user_mobile_no;
	public String user_header_pic;// 用户头像
	public String user_city;
	public String user_qq;
}
