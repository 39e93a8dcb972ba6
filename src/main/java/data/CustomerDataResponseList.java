package data;

import java.util.ArrayList;

/**
 * Wrapper with a list payload, a message and an int result code.
 */
public class CustomerDataResponseList {
	public ArrayList<CustomerData> data;
	public String message;
	public int result;
}
