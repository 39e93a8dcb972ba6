/*
 * Groups a list of RecomandEntity items with a PinsResponse in one Entity; both fields stay null
 * until set, and the getter returns the stored list itself, so later changes to that list show
 * here.
 */
package com.bravavex.shengyijie.bean;

import java.util.ArrayList;

public class WeekReconmend extends Entity {
	private static final long serialVersionUID = 1L;
	private ArrayList<RecomandEntity> reconmend;
	private PinsResponse pinsResponse;
	
	public ArrayList<RecomandEntity> getReconmend() {
		return reconmend;
	}
	public void setReconmend(ArrayList<RecomandEntity> reconmend) {
		this.reconmend = reconmend;
	}
	public PinsResponse getPinsResponse() {
		return pinsResponse;
	}
	public void setPinsResponse(PinsResponse pinsResponse) {
		this.pinsResponse = pinsResponse;
	}
	
}
