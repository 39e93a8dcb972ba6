/*
 * Screen contract that takes cooperation, address and industry as ready-made strings.
 */
package com.bravavex.shengyijie.activity.view.contract;

public interface CooperationView extends BaseView {
    void setCooperation(String cooperation);
    void setAddress(String address);
    void setIndustry(String industry);
}
