/*
 * Holds one incoming invitation with its inviter, an optional source group and the send time.
 */
package data;

//新的朋友，我的消息
public class NewFridentData extends BaseData {
	public String invitationId;
	public int status;
	public int type;   // 1==添加好友 2==添加组 3==添加管理员
	public String inviterId;// 发请求用户id
	public String inviterMobilePhone;
	public String inveterPortrait;
	public String inviterName;
	public String fromGroupId;// 组id
	public String fromGroupName;// 组名
	public String invitationMessage;
	public long inviteTime;// 发送时间
	
	 /**
	  * Named codes for the type and status fields. Compare against these constants rather than raw
	  * numbers.
	  */
	 public final static int Type_Frident = 1 ,Type_Manger = 3, Type_Group = 2;	 
	 public final static int  Status_Opter = 1,Status_Agreed = 2,Status_Refused = 4;
}
