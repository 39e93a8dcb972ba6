/*
 * Plain record of one left message tied to a project and a visitor, mixing String fields with int,
 * Boolean and BigDecimal ones.
 */
package data;

import java.math.BigDecimal;

public class ShareLeaveWordData {

	public int industry;
	public String adroupId;
	public String aid;
	public String appointmentTime;
	public String communicationTime;
	/**
	 * BigDecimal keeps the amount exact in decimal where a float or double could round it; like
	 * paymentsAmount, it stays null until set.
	 */
	public BigDecimal contractAmount; // 合同金额
	public String createdTime;
	public String crmStatus;
	/**
	 * A boxed Boolean can be null as well as true or false, and unboxing a null value into a
	 * boolean throws NullPointerException.
	 */
	public Boolean headquartersHelp;
	public String id;
	public String indusryName;
	public int investment;
	public String investmentDescription;
	public int intentionDegree;
	public String intentionDegreeDescription;
	public String keywordId;
	public String leavewords;
	public String location;
	public String locationId;
	public BigDecimal paymentsAmount; // 付款金额
	public String projectId;
	public String projectName;
	public String referer;
	public String region;
	public String regionId;
	public String remark;
	public String resourceCode;
	public String shareUserId;
	public String special;
	public String visitorAddr;
	public String visitorEmail;
	public String visitorIp;
	public String visitorMobile;
	public String visitorName;

}
