/*
 * Plain record of one system message, holding title, content, link, sender details and
 * transmission time, all as strings.
 */
package data;

public class SystemMessage extends BaseData {

	public String content;
	public String description;
	public String leaveWords;
	public String location;
	public String mobile;
	public String name;
	public String project;
	public String title;
	public String url;
	public String transmissionTime;
}
