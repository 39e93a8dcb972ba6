/*
 * Wraps a result code, a message and one VersionInfo.
 */
package data;

public class VersionResponseInfo {

	public VersionInfo data;
	public String message;
	public int result;
}
