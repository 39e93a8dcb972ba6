/*
 * Holds one test report's id, date parts and description, each defaulting to empty.
 */
package data;

/*
 * 我的测报告封装
 */
public class MyTestReportData extends BaseData{
    
	public String report_id = "";
	public String test_month ="";
	public String test_day = "";
	public String test_minute ="";
	public String test_description ="";
}
