/*
 * Holds a group's owner, its admins and its members, with the members bucketed by first letter of
 * name.
 */
package data;

import java.util.ArrayList;

public class GroupMembersData extends BaseData {
	public MemberInfoData owner;
	public ArrayList<MemberInfoData> admins;
	public ArrayList<SubMembersData> members;
	
	public class SubMembersData {
		public String nameFirstLetter;
		public ArrayList<MemberInfoData> users;
	}
}
