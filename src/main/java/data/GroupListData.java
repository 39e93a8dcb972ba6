/*
 * Holds one row of a group list, with a member count that starts at zero.
 */
package data;

public class GroupListData extends BaseData {
	public String groupId;
	public String groupName;
	public String groupPortrait;
	public boolean open;
	public int type;
	public int groupUsersAmount = 0;
	public String firstLetter;
	public boolean joined;
	public int groupType;
}
