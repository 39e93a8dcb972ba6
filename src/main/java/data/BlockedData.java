/*
 * Plain holder of a blocked user's id, name, phone, portrait and unblock time.
 */
package data;

/**
 * 被禁用户
 */
public class BlockedData {
	public String userId;
	public String userName;
	public String mobilePhone;
	public String userPortrait;
	public String blockedTime;// 解禁时间
}
