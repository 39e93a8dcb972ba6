/*
 * Group info contract: group data and its member list come in one call, and a nickname comes
 * separately.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.GroupInfoData;
import data.MemberInfoData;

import java.util.ArrayList;

public interface GroupInfoView extends BaseView {
    void updateUI(GroupInfoData groupInfoData, ArrayList<MemberInfoData>members);
    void setNickName(String nickName);
}
