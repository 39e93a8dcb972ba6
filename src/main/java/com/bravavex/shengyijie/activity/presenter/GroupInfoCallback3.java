/*
 * Handles the response for a single group by refreshing RongIM's cached name and portrait for it;
 * the cache is updated only when the parsed result is 1.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.net.Uri;

import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.GroupListData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

class GroupInfoCallback3 implements ApiClient.ResultCallback {
    final ImTokenManager manager;

    GroupInfoCallback3(ImTokenManager manager) {
        this.manager = manager;
    }

    public void resultData(String paramString) {
        if (paramString != null) {
            GroupListData localGroupListData = DataParser.parseData(paramString, GroupListData.class);
            if ((localGroupListData != null) && (localGroupListData.result == 1))
            {
                String str = localGroupListData.groupName;
                Uri localUri = null;
                // Any exception from Uri.parse leaves the portrait null instead of stopping the
                // refresh.
                try {
                    Uri localUri2 = Uri.parse(localGroupListData.groupPortrait);
                    localUri = localUri2;
                } catch (Exception localException) {
                }
                // An empty group name is replaced by 未命名 before caching.
                RongIM.getInstance().refreshGroupInfoCache(new Group(localGroupListData.groupId, CommonUtils.isEmpty(str) ? "未命名" : str, localUri));
                return;
            }
        }
    }
}
