package com.bravavex.shengyijie.bean;

import java.util.List;

/** A page of 生意考察: its meetings and how many the week holds (null when not sent). */
public class InvestInspectNewResponse {
	private List<InvestInspectNewBean> infoList;
	private Integer data_count;

	public List<InvestInspectNewBean> getInfoList() {
		return infoList;
	}

	public Integer getData_count() {
		return data_count;
	}
}
