/*
 * Verification screen contract that toggles the submit and verify-code controls and sets the
 * verify-code text.
 */
package com.bravavex.shengyijie.activity.view.contract;

public interface VerifyCodeView extends BaseView {

    void setSubmitEnable(boolean b);
    void setVerifyCodeEnabled(boolean b);
    void setVerifyCodeText(String text);
}
