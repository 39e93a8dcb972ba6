/*
 * Handles the list of groups the user belongs to. Each entry is indexed by group id for the
 * GroupMapCallback and turned into a RongIM Group with a fallback name and a parsed portrait. The
 * whole list is then synced to the RongIM client. Nothing happens on a null body or an empty
 * parse.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.net.Uri;

import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.GroupListData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class GroupListCallback2 implements ApiClient.ResultCallback {
    final ImTokenManager manager;

    GroupListCallback2(ImTokenManager manager) {
        this.manager = manager;
    }

    public void resultData(String paramString) {
        if (paramString != null) {
            ArrayList localArrayList = DataParser.parseListData(paramString, GroupListData.class);
            if ((localArrayList == null) || (localArrayList.size() <= 0)) {
                return;
            }
            HashMap localHashMap = new HashMap();
            ArrayList localArrayList2 = new ArrayList();
            Iterator localIterator = localArrayList.iterator();
            while (localIterator.hasNext()) {
                GroupListData localGroupListData = (GroupListData) localIterator.next();
                // A later entry with the same group id overwrites the earlier one in the map, but
                // both still go into the sync list.
                localHashMap.put(localGroupListData.groupId, localGroupListData);
                Uri localUri = null;
                // A failed portrait parse only clears that group's portrait, and the loop carries
                // on.
                try {
                    Uri localUri2 = Uri.parse(localGroupListData.groupPortrait);
                    localUri = localUri2;
                } catch (Exception localException) {
                }
                localArrayList2.add(new Group(localGroupListData.groupId, CommonUtils.isEmpty(localGroupListData.groupName) ? "未命名" : localGroupListData.groupName, localUri));
            }
            // The map is handed over before the sync, so the callback sees the same groups that
            // syncGroup receives.
            this.manager.callback.updateGroupMap(localHashMap);
            // The sync is given a null callback, so its result is not observed.
            RongIM.getInstance().getRongIMClient().syncGroup(localArrayList2, null);
        }
    }
}
