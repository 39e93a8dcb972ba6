/*
 * Holds the pn and ssn strings referenced by both ProjectInfoData and ProjectdataData.
 */
package data;

public class TelMsg {

	public String pn;
	public String ssn;
}
