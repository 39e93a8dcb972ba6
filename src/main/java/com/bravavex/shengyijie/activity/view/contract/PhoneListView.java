/*
 * Besides setters, lets the presenter read back the nickname and remark, and add or remove the
 * phone list footer.
 */
package com.bravavex.shengyijie.activity.view.contract;

import java.util.ArrayList;

public interface PhoneListView extends BaseView {
    void setName(String name);
    String getNickName();
    void setRemark(String intro);
    String getRemark();
    void setCard(String cardId);
    void setPhoneList(ArrayList<String> phoneList);

    void deletePhoneListFootView();
    void addPhoneListFootView();
    void showOther(int visibility);
}
