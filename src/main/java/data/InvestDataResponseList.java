/*
 * Response envelope that pairs a result code and message with investor entries.
 */
package data;

import java.util.ArrayList;

public class InvestDataResponseList {
	public int result;
	public String message;
	public ArrayList<InvestorData> data;
}
