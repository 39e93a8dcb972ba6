/*
 * Sorts phone-book contacts into three lists: unregistered contacts grouped under a first letter,
 * registered users already linked to me, and registered users not yet linked.
 */
package data;

import java.util.ArrayList;

public class SyncPhoneBookData extends BaseData {

	public ArrayList<MatchedData> noRegistedFriends;

	/**
	 * These nested classes are inner, not static, so creating one needs an enclosing
	 * SyncPhoneBookData instance, as in outer.new NoRegistedItemData(name, phone).
	 */
	public class MatchedData {
		public String nameFirstLetter;
		public ArrayList<NoRegistedItemData> matchedResults;
	}

	public class NoRegistedItemData {
		public String phoneLinkmanName;
		public String phoneNo;

		public NoRegistedItemData(String name, String phone) {
			phoneLinkmanName = name;
			phoneNo = phone;
		}
	}

	public ArrayList<RegistedItemData> registedAndMyLinkmen;

	public ArrayList<RegistedItemData> registedButNotMyLinkmen;

	public class RegistedItemData {
		public String appUserId;
		public String appUserName;
		public String phoneLinkmanName;
		public String phoneNo;

		// 是否已经是我的联系人
		public boolean myLinkman;

		// 已经注册用户的头像
		public String appUserPortrait;

		/**
		 * Sets only the id and the two names; phoneNo and appUserPortrait stay null and myLinkman
		 * stays false until assigned.
		 */
		public RegistedItemData(String id, String name, String linkName) {
			appUserId = id;
			appUserName = name;
			phoneLinkmanName = linkName;
		}
	}
}
