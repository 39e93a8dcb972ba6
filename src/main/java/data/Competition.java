/*
 * A trade fair's id, name, address, start and end times, with a selection flag for picker lists.
 */
package data;

/**
 * 招商会: id, name, address and start/end time.
 */
public class Competition extends BaseData {
	public String investmentId;
	public String investmentName;
	public String address;
	public String startTime;
	public String endTime;
	public boolean isSelect;

	/**
	 * After this constructor investmentId stays null and isSelect false.
	 */
	public Competition(String name, String address, String startTime, String endTime) {
		investmentName = name;
		this.address = address;
		this.startTime = startTime;
		this.endTime = endTime;
	}
}
