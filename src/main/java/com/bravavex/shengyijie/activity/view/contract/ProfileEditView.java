/*
 * Profile edit contract: the presenter sets fields, reads back name and address, reports a result
 * and toggles a progress indicator.
 */
package com.bravavex.shengyijie.activity.view.contract;

public interface ProfileEditView extends BaseView {
    void setIcon(String headImage);
    void setName(String name);
    void setAddress(String location);
    void setSex(String resId);
    void setPhone(String phoneNo);
    String getName();
    String getAddress();
    void setResult(int result);

    void setProgressVisible(int visibility);
}
