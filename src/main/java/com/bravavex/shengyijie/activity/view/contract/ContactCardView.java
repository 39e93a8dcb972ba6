/*
 * Contact card contract: the presenter pushes each field as text, a URL or a resource ID, and
 * switches optional sections with int visibility values.
 */
package com.bravavex.shengyijie.activity.view.contract;

import java.util.ArrayList;

public interface ContactCardView extends BaseView {

    void setHeadView(String url);
    void setName(String name);
    /**
     * Takes a resource ID rather than text, as setRoleViewSrc does.
     */
    void setSex(int resId);
    void setRoleViewSrc(int resId);
    void setBtnText(String text);
    void setCard(String id);
    void setAddress(String location);
    void setRemark(String info);
    void setNickName(String name);
    void setPhoneList(ArrayList<String> phoneNos);
    void setResult(int code);

    void showRightView(int visibility);
    void showBtn(int visibility);
    void showRole(int visibility);
    void showPhone(int visibility);
    void showDescription(int visibility);
    void showNote(int visibility);
}
