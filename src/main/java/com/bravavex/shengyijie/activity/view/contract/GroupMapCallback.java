/*
 * A callback rather than a view, delivering a group map keyed by string.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.GroupListData;

import java.util.HashMap;

public interface GroupMapCallback {
    void updateGroupMap(HashMap<String, GroupListData> groupMap);
}
