package data;

import java.util.ArrayList;

/**
 * Wrapper with a list payload, a message and an int result code.
 */
public class AllyDataResponseList {
	public ArrayList<AllyData> data;
	public String message;
	public int result;
}
