/*
 * Response envelope that pairs a result code and message with project entries.
 */
package data;

import java.util.List;

public class ProjectDataResponseList {
	public int result;
	public String message;
	public List<ProjectData> data;
}
