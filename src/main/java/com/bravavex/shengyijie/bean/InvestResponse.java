/*
 * Response holder for an investment list: one Invest_List in pins, a list of InvestInspectNewBean
 * entries, nextPinId and totalPinsCount. The fields are public and also have getter/setter pairs.
 */
package com.bravavex.shengyijie.bean;

import java.util.List;

public class InvestResponse extends Entity{
    
    
    private static final long serialVersionUID = 1L;
    
    /**
     * No constructor sets defaults, so pins, invest_list and nextPinId are null and totalPinsCount
     * is 0 until assigned.
     */
    public Invest_List    pins;
    
    public List<InvestInspectNewBean> invest_list;
    
    public String nextPinId;
    
    public int totalPinsCount;
    
    public Invest_List getPins() {
        return pins;
    }
    
    public void setPins(Invest_List pins) {
        this.pins = pins;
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
    
    public List<InvestInspectNewBean> getInvest_list() {
        return invest_list;
    }
    
    public void setInvest_list(List<InvestInspectNewBean> invest_list) {
        this.invest_list = invest_list;
    }
}
