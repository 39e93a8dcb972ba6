package data;

/**
 * Province, city or county from the city table: id and name.
 */
public class AreaData {
	public String areaId;
	public String areaName;
	public boolean isSelect;

	public AreaData() {
	}

	public AreaData(String id, String name) {
		areaId = id;
		areaName = name;
	}
}
