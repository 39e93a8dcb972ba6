/*
 * Customer detail contract: mostly strings, with intention and CRM status passed as CatalogData so
 * the view receives the whole entry.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.CatalogData;

public interface CustomerDetailView extends BaseView {

    void setName(String name);

    void setPhone(String phone);

    void setAddress(String address);

    void setTime(String time);

    void setProject(String project);

    void setRemark(String remark);

    void setCurrentIntention(CatalogData catalog);

    void setCrmStatus(CatalogData status);

    /**
     * Payment and contract amounts are strings and are formatted before they reach the view.
     */
    void setPayAmount(String virtureAmount);

    void setContractAmount(String actualAmount);

    void setInvestAddress(String address);

    void setLeaveWords(String text);

    void setLeaveWorsdTime(String text);

}
