/*
 * Response envelope that pairs a result code and message with invitation entries.
 */
package data;

import java.util.List;

public class NewFridentDataResponseList {
	public int result;
	public String message;
	public List<NewFridentData> data;
}
