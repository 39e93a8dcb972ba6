/*
 * Wraps a news response: a list of daily groups, the total count, one detail entry and a per-day
 * count, with getters and setters over the public fields.
 */
package data;

import java.util.ArrayList;

public class InfomationData extends BaseData {

	public ArrayList<InfoListData> infoListArray;//资讯列表数据
	/**
	 * totalInfo has no initializer, but as an int field it already starts at zero, just like
	 * totalInfoDetail.
	 */
	public int totalInfo;//总共有多少个资讯
	public InfoDetailData infodeDetailBean;//资讯详情
	public int totalInfoDetail =0 ;//资讯详情某一天共有多少条资讯
	
	public ArrayList<InfoListData> getInfoListArray() {
		return infoListArray;
	}
	public InfoDetailData getInfodeDetailBean() {
		return infodeDetailBean;
	}
	public int getTotalInfo() {
		return totalInfo;
	}
	public int getTotalInfoDetail() {
		return totalInfoDetail;
	}
	public void setInfoListArray(ArrayList<InfoListData> infoListArray) {
		this.infoListArray = infoListArray;
	}
	public void setInfodeDetailBean(InfoDetailData infodeDetailBean) {
		this.infodeDetailBean = infodeDetailBean;
	}
	public void setTotalInfo(int totalInfo) {
		this.totalInfo = totalInfo;
	}
	public void setTotalInfoDetail(int totalInfoDetail) {
		this.totalInfoDetail = totalInfoDetail;
	}
	
}
