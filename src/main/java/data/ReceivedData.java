/*
 * Plain record of one received share, with every field stored as a String.
 */
package data;

public class ReceivedData extends BaseData {

	public String createdTime;
	public String id;
	public String sharedContent;
	public String sharedDataId;
	public String sharedFileUrl;
	public String sharedTitle;
}
