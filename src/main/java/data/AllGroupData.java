package data;

import java.util.List;

/**
 * One first-letter bucket of groups.
 */
public class AllGroupData {
	public String firstLetter;
	public List<GroupListData> groups;
}
