package data;

import com.bravavex.shengyijie.activity.common.CommonUtils;

/**
 * 好友. The constants are the column names of the local Frident table.
 */
public class FridentData {
	public static final String FRIENDID = "friendId";
	public static final String FRIENDNAME = "friendName";
	public static final String FRIENDREMARKNAME = "remarkName";
	public static final String PORTRAIT = "portrait";
	public static final String MOBILEPHONE = "mobilePhone";
	public static final String BLACKLIST = "blacklist";
	public static final String FIRSTLETTER = "firstLetter";
	public static final String CONTACTCOUNT = "contactCount";

	public String friendId;
	public String friendName;
	public String remarkName;
	/**
	 * An image address, or a drawable resource id written as digits.
	 */
	public String portrait;
	public String mobilePhone;
	public String firstLetter;
	public boolean blacklist;
	public int contactCount;// 最近联系次数
	public int newNum;// 未读消息数
	public boolean isChoose = false;
	public boolean isChoosed = false;// 已在组内，不可再选

	/**
	 * Returns the first non-empty value among remarkName, friendName and mobilePhone, else "未命名".
	 */
	public String showName() {
		return !CommonUtils.isEmpty(remarkName) ? remarkName : CommonUtils.isEmpty(friendName) ? (CommonUtils.isEmpty(mobilePhone) ? "未命名" : mobilePhone) : friendName;
	}
}
