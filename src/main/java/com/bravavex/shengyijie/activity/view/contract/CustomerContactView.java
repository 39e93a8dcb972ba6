/*
 * Customer contact contract: the presenter fills text fields one at a time and sets the current
 * intention as a whole CatalogData entry.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.CatalogData;

public interface CustomerContactView extends BaseView {
    void setName(String name);
    void setPhone(String phone);
    void setAddress(String address);
    void setTime(String time);
    void setIndustry(String industry);
    void setInvestment(String investment);
    void setProject(String project);
    void setRemark(String remark);

    void setInvestAddress(String address);
    /**
     * Amounts arrive as already formatted strings, so any number formatting happens before the
     * view is called.
     */
    void setPayAmount(String virtureAmount);
    void setContractAmount(String actualAmount);
    void setLeaveWords(String text);
    void setLeaveWorsdTime(String text);

    void setCurrentIntention(CatalogData catalog);
}
