/*
 * Group member contract: one call passes the section map and the ordered title list together.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.MemberInfoData;

import java.util.ArrayList;
import java.util.HashMap;

public interface MemberSectionView extends BaseView {
    void updateView(HashMap<String, ArrayList<MemberInfoData>> sectionData, ArrayList<String> sectionTitles);
}
