/*
 * Holds a group member's identity and role, where the role defaults to member, and picks the name
 * to display.
 */
package data;

import com.bravavex.shengyijie.activity.common.CommonUtils;

public class MemberInfoData extends BaseData {
	public String userId;
	public String userName;
	public String userPortrait;
	public boolean isChoose = false;
	public PersonInfoData.RoleTypeEnum role = PersonInfoData.RoleTypeEnum.member;
	public String remarkName;
	public String mobilePhone;
	
	public MemberInfoData() {
	}
	
	public MemberInfoData(String uid, String uname) {
		userId = uid;
		userName = uname;
	}
	
	/**
	 * Tries remarkName first, then userName, then mobilePhone, then a fixed placeholder. For
	 * example, an empty remark and name with a phone set returns the phone.
	 */
	public String showName(){
		return !CommonUtils.isEmpty(remarkName) ? remarkName : CommonUtils.isEmpty(userName) ? (CommonUtils.isEmpty(mobilePhone)?"未命名":mobilePhone) : userName;
	}
}
