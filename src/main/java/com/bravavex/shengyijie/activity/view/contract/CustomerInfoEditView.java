/*
 * Customer info edit contract with the same setters as CustomerEditView except follow-up text,
 * plus setters for introducer and remark name.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.CatalogData;
import data.Competition;

public interface CustomerInfoEditView extends BaseView {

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
    void setIndroducer(String introducer);
    void setRemarkName(String remarkName);
    /**
     * The only state the presenter pushes as a boolean; every other setter takes text or an
     * object.
     */
    void setCheckBox(boolean isCheck);
    void setCompetitions(Competition competition);
    void setCrmStatus(CatalogData catalog);

}
