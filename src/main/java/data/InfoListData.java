/*
 * Groups one day's news items under date, week and time strings, which default to empty. infoList
 * has no default and stays null until it is set; each entry is a string-keyed map.
 */
package data;

import java.util.ArrayList;
import java.util.Map;

/*
 * 资讯列表封装
 */
public class InfoListData extends BaseData{
	   public String date ="" ;//日期
	   public String week ="";//星期
	   public String time ="";//时间
	   public ArrayList<Map<String, String>> infoList;//详情
		public String getDate() {
			return date;
		}
		public ArrayList<Map<String, String>> getInfoList() {
			return infoList;
		}
		public String getTime() {
			return time;
		}
		public String getWeek() {
			return week;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public void setInfoList(ArrayList<Map<String, String>> infoList) {
			this.infoList = infoList;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public void setWeek(String week) {
			this.week = week;
		}
		
		
}
