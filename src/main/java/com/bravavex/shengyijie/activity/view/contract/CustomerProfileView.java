/*
 * Customer profile contract: the presenter sets text fields, the CRM status as a CatalogData
 * entry, and two boolean flags.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.CatalogData;

public interface CustomerProfileView extends BaseView {

    void setName(String name);
    void setPhone(String html);
    void setAddress(String location);
    void setInustry(String industry);
    void setIntention(String intention);
    void setCrmStatus(CatalogData catalog);
    void setEmail(String email);
    void setRecommend(String recommend);
    void setIsGone(boolean isIndroduce);
    void setIsKnow(boolean isKnow);
}
