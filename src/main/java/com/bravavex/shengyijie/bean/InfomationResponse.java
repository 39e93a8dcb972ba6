/*
 * Result of an information list request: a list of InfoListBean rows, one InfoDetailBean, and two
 * paging totals. All are public fields that also have getter/setter pairs.
 */
package com.bravavex.shengyijie.bean;

import java.util.ArrayList;

/**
 * (资讯列表response)  
 */
public class InfomationResponse {
    // 分页总信息
    public int totalInfo;
    // 分页总信息
    public int totalInfoDetail = 0;
    // 资讯列表
    public ArrayList<InfoListBean> infoListArray;
    
    /**
     * Null until setInfodeDetailBean is called; infoListArray is likewise null until set, so
     * readers must check both. totalInfo starts at 0.
     */
    public InfoDetailBean infodeDetailBean;
    
    
    public int getTotalInfo() {
        return totalInfo;
    }
    
    public void setTotalInfo(int totalInfo) {
        this.totalInfo = totalInfo;
    }
    
    public int getTotalInfoDetail() {
        return totalInfoDetail;
    }
    
    public void setTotalInfoDetail(int totalInfoDetail) {
        this.totalInfoDetail = totalInfoDetail;
    }
    
    public ArrayList<InfoListBean> getInfoListArray() {
        return infoListArray;
    }
    
    public void setInfoListArray(ArrayList<InfoListBean> infoListArray) {
        this.infoListArray = infoListArray;
    }
    
    public InfoDetailBean getInfodeDetailBean() {
        return infodeDetailBean;
    }
    
    public void setInfodeDetailBean(InfoDetailBean infodeDetailBean) {
        this.infodeDetailBean = infodeDetailBean;
    }
    
}
