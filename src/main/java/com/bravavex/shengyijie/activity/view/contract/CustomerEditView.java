/*
 * Customer edit form contract: the presenter fills each input as text and also passes a check box
 * state, a Competition object and a CRM status entry.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.CatalogData;
import data.Competition;

public interface CustomerEditView extends BaseView {

    void setName(String name);

    void setSexText(String sex);

    void setPhone(String phone);

    void setAddressText(String location);

    void setTitle(String title);
    void setEmail(String email);
    void setWeChat(String weChat);
    void setqq(String qq);
    void setIndustryText(String industryText);
    void setProjectText(String projectText);
    void setRemark(String remarkText);
    void setInvestmentText(String investment);
    void setIntentionText(String intentionText);
    void setFollowText(String followText);
    void setCheckBox(boolean isCheck);
    /**
     * Receives a whole Competition object; which of its fields are shown is left to the
     * implementation.
     */
    void setCompetitions(Competition competition);
    void setCrmStatus(CatalogData catalog);

}
