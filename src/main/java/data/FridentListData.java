package data;

import java.util.List;

/**
 * Friends grouped under the first letter of their name.
 */
public class FridentListData extends BaseData {
	public String friendNameFirstLetter;
	public List<FridentData> friends;
}
