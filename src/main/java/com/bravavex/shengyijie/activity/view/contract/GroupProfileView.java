/*
 * Group profile contract: the presenter passes group data with a role enum, a proclamation flag
 * and a nickname, and sets a result.
 */
package com.bravavex.shengyijie.activity.view.contract;

import android.content.Intent;

import data.GroupInfoData;
import data.PersonInfoData;

public interface GroupProfileView extends BaseView{
    void updateUI(GroupInfoData groupInfoData, PersonInfoData.RoleTypeEnum roleTypeEnum);
    void updataProclamation(boolean isProclamation);
    void setNickName(String nickName);
    /**
     * Same signature as the BaseView method, so implementations need nothing extra.
     */
    @Override
    void startActivityForResult(Intent intent, int requstCode);
    void setResult(int result);

}
