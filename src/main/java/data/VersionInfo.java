/*
 * Version check data: an int compatible value, a description, the download address and the latest
 * version string.
 */
package data;

public class VersionInfo {

	public int compatible;

	public String description;

	// 下载地址
	public String downloadUrl;

	// 最新apk版本号
	public String lastVersion;
}
