package data;

/**
 * Wrapper with a single payload, a message and an int result code.
 */
public class AllyCountResponseInfo {
	public AllyCount data;
	public String message;
	public int result;
}
