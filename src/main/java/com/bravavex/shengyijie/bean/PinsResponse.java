/*
 * Wraps a network response: a status code and message, a paging cursor, a total count and two
 * result lists. Its fields are public and also reachable through getters and setters, so callers
 * may use either path to the same values.
 */
package com.bravavex.shengyijie.bean;

import java.util.List;

/**
 * 网络请求回来的返回数据的响应类
 */
public class PinsResponse extends Entity

{
	
	
	/**
	 * Cursor for the next page; the three-argument constructor sets it with the total and the pin
	 * list, leaving code, msg and pro_typelist at their defaults.
	 */
	public String nextPinId;// pins nextpaginginfo

	public int totalPinsCount;// pins totalnum

	private static final long serialVersionUID = 1L;

	public List<Project_pins> pins;// 附带返回
	
	public List<ProjectType> pro_typelist;// 附带返回
	
	public int code;
	
	public String msg;
  
	public int getCode() {
		return code;
	} 

	public void setCode(int code) {
		this.code = code;
	}

	public String getNextPinId() {
		return nextPinId;
	}

	public void setNextPinId(String nextPinId) {
		this.nextPinId = nextPinId;
	}

	public int getTotalPinsCount() {
		return totalPinsCount;
	}

	public void setTotalPinsCount(int totalPinsCount) {
		this.totalPinsCount = totalPinsCount;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<Project_pins> getPins() {
		return pins;
	}

	public void setPins(List<Project_pins> pins) {
		this.pins = pins;
	}

	public List<ProjectType> getPro_typelist() {
		return pro_typelist;
	}

	public void setPro_typelist(List<ProjectType> pro_typelist) {
		this.pro_typelist = pro_typelist;
	}

	public PinsResponse(String nextPinId, int totalPinsCount, List<Project_pins> pins)
	{
		this.nextPinId = nextPinId;
		this.totalPinsCount = totalPinsCount;
		this.pins = pins;

	}

	/**
	 * Leaves both lists null and the numbers at zero, so readers must null-check the lists before
	 * iterating.
	 */
	public PinsResponse(){}

	
	
}
