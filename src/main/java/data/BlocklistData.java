/*
 * A blacklisted contact's id, name, phone and portrait, with a row selection flag.
 */
package data;

/**
 * 黑名单中的联系人
 */
public class BlocklistData {
	public String friendId;
	public String friendName;
	public String mobilePhone;
	public String portrait;
	public boolean isChoose = false;
}
