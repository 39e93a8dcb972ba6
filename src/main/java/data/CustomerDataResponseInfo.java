package data;

/**
 * Wrapper with a single payload, a message and an int result code.
 */
public class CustomerDataResponseInfo {
	public CustomerData data;
	public String message;
	public int result;
}
