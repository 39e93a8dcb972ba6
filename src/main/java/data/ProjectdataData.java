/*
 * Per-project flags plus a TelMsg, held by ProjectInfoData in its data field.
 */
package data;

public class ProjectdataData {

	public boolean isfavorites = false;
	public TelMsg tel_msg;
	public boolean ispraise = false;

}
