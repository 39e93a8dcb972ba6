/*
 * Holds a project under two pairs of id and name fields. The constructor fills both pairs from the
 * same arguments.
 */
package data;

public class ProjectData extends BaseData {
	public String projectId;
	public String projectName;
	public String projectCode;
	public String id;
	public String industryId;
	public String name;
	
	public ProjectData(String pid, String pname) {
		id = pid;
		name = pname;
		projectId = pid;
		projectName = pname;
	}
}
