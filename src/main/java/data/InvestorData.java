/*
 * Holds one investor record with contact, location, industry and CRM fields, plus an isChoose flag
 * that starts false.
 */
package data;

public class InvestorData extends BaseData {
	public String groupCode;
	public String customerName;
	public String mobilePhone;
	public String investmentDescription;
	public String location;
	public String industry;
	public String crmContactId;
	public String crmSource;
	public String projectName;
	public String crmCreatedOn;
	public String leavewordsTime;
	public String leavewords;
	public String indusryName;
	public boolean deleted;
	public boolean isChoose = false;
}
