/*
 * Pairs an int code with a list of ProjectInfoData items.
 */
package data;

import java.util.ArrayList;

public class ProjectListDataResponseList {

	public int code;
	public ArrayList<ProjectInfoData> msg;

}
