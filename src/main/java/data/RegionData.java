/*
 * Plain record of one region, with province, city and county ids and names as strings.
 */
package data;

public class RegionData extends BaseData {

	public String cityId;
	public String countyId;
	public String countyName;
	public String ctiyName;
	public String provinceId;
	public String provinceName;
	public String region;
	public String regionId;
}
