/*
 * Plain holder of one ally's name, creation time, portrait and role.
 */
package data;

/**
 * 盟友
 */
public class AllyData {
	public String name;
	public String createdTime;
	public String portrait;
	public int role;
}
